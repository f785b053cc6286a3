package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String optString(JSONObject jSONObject, String name) throws JSONException {
        return jSONObject.isNull(name) ? null : jSONObject.getString(name);
    }

    public static boolean shouldRetry(NativeAd3 nativeAd3) {
        return false;
    }
}
