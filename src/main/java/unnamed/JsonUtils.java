package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String optString(JSONObject jSONObject, String str) throws JSONException {
        return jSONObject.isNull(str) ? null : jSONObject.getString(str);
    }

    public static boolean shouldRetry(NativeAd3 nativeAd3) {
        return false;
    }
}
