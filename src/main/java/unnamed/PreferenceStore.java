package unnamed;

import android.content.SharedPreferences;

/**
 * A set of values kept in one {@link SharedPreferences} file: the preferences bound to it read
 * and write their keys there, and the music country picker keeps the chosen country in it.
 */
public class PreferenceStore {
    public static final String KEY_COUNTRY_CODE = "country_code";

    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The code of the country the user picked, or null before any pick. */
    public String getCountryCode() {
        return preferences.getString(KEY_COUNTRY_CODE, null);
    }

    public void saveCountryCode(String code) {
        preferences.edit().putString(KEY_COUNTRY_CODE, code).apply();
    }
}
