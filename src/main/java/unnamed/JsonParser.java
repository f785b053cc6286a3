/*
 * Builds an object of type T from a JSONObject; the typed variant also reports a type string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser<T> {

    interface TypedJsonParser<T> extends JsonParser<T> {
        String getType();
    }

    T parse(JSONObject json) throws JSONException;
}
