/*
 * Immutable record of five strings that can be converted to and from JSON with fromJson and
 * toJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem {

    public final String id;
    public final String value;
    public final String content;
    public final String text;
    public final String description;

    public ContentItem(String idv, String title, String content, String alt, String detail) {
        this.id = idv;
        this.value = title;
        this.content = content;
        this.text = alt;
        this.description = detail;
    }

    /**
     * text and description are set to null. Because of that, toJson leaves those keys out.
     */
    public ContentItem(String idv, String title, String desc) {
        this.id = idv;
        this.value = title;
        this.content = desc;
        this.text = null;
        this.description = null;
    }

    /**
     * Only "id" is required, and getString throws JSONException when it is missing. The other keys
     * use optString, which gives "" for absent keys, so a parsed item has empty strings rather
     * than nulls.
     */
    public static ContentItem fromJson(JSONObject object) throws JSONException {
        return new ContentItem(
                object.getString("id"),
                object.optString("value"),
                object.optString("content"),
                object.optString("text"),
                object.optString("description")
        );
    }

    /**
     * org.json's put with a null value removes the key. An item made with the three-argument
     * constructor therefore loses text and description, and fromJson reads them back as "".
     */
    public static JSONObject toJson(ContentItem item) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("id", item.id);
        object.put("value", item.value);
        object.put("content", item.content);
        object.put("text", item.text);
        object.put("description", item.description);
        return object;
    }

}
