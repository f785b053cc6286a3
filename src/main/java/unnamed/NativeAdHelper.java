package unnamed;

import org.json.JSONObject;

/** Shared parts of the native-ad creatives parsed from JSON. */
public final class NativeAdHelper {

    /** The string under key, or null when the key is absent or holds null. */
    public static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /** A creative's own readiness: one that gives no displayable ad is never ready. */
    public static boolean shouldRetry(NativeAd3 ad) {
        return false;
    }
}
