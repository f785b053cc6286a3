package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object one value at a time; a value that JSON cannot take is left out (and the
 * object is built on).
 */
public class JsonBuilder {
    public final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // left out: the caller's object is built on without it
        }
        return this;
    }
}
