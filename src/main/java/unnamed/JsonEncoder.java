/*
 * Turns a value tree into org.json values recursively, then prints the result. Maps and JsonObject
 * trees become JSONObject, collections and JsonArray become JSONArray, JsonPrimitive unwraps to
 * its value, null becomes JSONObject.NULL, and anything else passes through unchanged.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes maps, collections, the metrics' JsonElement trees and plain values as JSON text.
 */
public class JsonEncoder {

    public String encode(Object value) {
        return String.valueOf(toJson(value));
    }

    public final Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys are turned into text with String.valueOf, so a null key becomes "null",
                    // and two keys with equal text leave only the later value.
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return object;
            }
            if (value instanceof JsonObject) {
                JSONObject object = new JSONObject();
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entries()) {
                    object.put(entry.getKey(), toJson(entry.getValue()));
                }
                return object;
            }
            if (value instanceof Collection || value instanceof JsonArray) {
                JSONArray array = new JSONArray();
                for (Object item : value instanceof JsonArray ? ((JsonArray) value).elements : (Collection<?>) value) {
                    array.put(toJson(item));
                }
                return array;
            }
        } catch (JSONException e) {
            // The checked JSONException, such as a NaN or infinite number put into an object, is
            // rethrown unchecked, so encode declares nothing.
            throw new IllegalArgumentException(e);
        }
        if (value instanceof JsonPrimitive) {
            return toJson(((JsonPrimitive) value).value);
        }
        // Strings, numbers and booleans come back as they are; a bare string root therefore prints
        // without quotes.
        return value;
    }
}
