package unnamed;

import org.json.JSONArray;

/** A news item's annotations: the highlight strings the feed sends with it, in their order. */
public class AnnotationList {
    public final String[] values;

    public AnnotationList(String[] values) {
        this.values = values;
    }

    /** A missing array gives an empty list. */
    public static AnnotationList fromJson(JSONArray array) {
        String[] values = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return new AnnotationList(values);
    }
}
