package unnamed;

import android.content.SharedPreferences;

/** Small writes to shared preferences, applied asynchronously. */
public final class PreferenceHelpers {
    private PreferenceHelpers() {
    }

    public static void putBooleanPreference(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores value + increment under key. */
    public static void putSumInt(int value, int increment, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, value + increment).apply();
    }
}
