/*
 * Static helpers: optString maps a missing or JSON-null field to null and otherwise reads it with
 * getString; shouldRetry answers false for any ad.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String optString(JSONObject json, String name) throws JSONException {
        return json.isNull(name) ? null : json.getString(name);
    }

    public static boolean shouldRetry(NativeAd3 nativeAd3) {
        return false;
    }
}
