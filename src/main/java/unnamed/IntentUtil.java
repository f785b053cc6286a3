package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers of the ads code.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** The wall-clock time in milliseconds, as ad expiry and request times are kept. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The country code the geocoder stored last, or null. */
    public static String getGeoCountryCode() {
        return prefs().getString("geoCountryCode", null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return AdsSdk.Holder.instance.context.getSharedPreferences("ads_sdk", Context.MODE_PRIVATE);
    }
}
