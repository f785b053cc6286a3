/*
 * Boolean preference that reads from SharedPreferences and parses text against true and false
 * patterns. It returns null instead of a value when the stored entry is not a boolean or the text
 * matches neither pattern.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.LoggingProperties;

public final class BooleanPreference3 extends Preference {

    public BooleanPreference3(PreferenceStore preferenceStore, String key, Boolean defaultValue) {
        super(preferenceStore, key, defaultValue, null);
    }

    @Override
    public final Object readValue(SharedPreferences preferences) {
        Boolean value;
        try {
            // An absent key yields false; a stored non-boolean value makes getBoolean throw
            // ClassCastException, which becomes null below.
            value = preferences.getBoolean(this.key, false);
        } catch (ClassCastException e) {
            String message = "Invalid boolean value in SharedPreferences for " + this.key;
            LoggingProperties.DisableLogging();
            value = null;
        }

        return value;
    }

    @Override
    public final Object parseValue(String value) {
        // TRUE_PATTERN is tried first, so text matching both patterns parses as true.
        if (RegexPatterns.TRUE_PATTERN.matcher(value).matches()) {
            return Boolean.TRUE;
        } else if (RegexPatterns.FALSE_PATTERN.matcher(value).matches()) {
            return Boolean.FALSE;
        } else {
            String message = "Invalid boolean value for " + this.key + ": " + value;
            LoggingProperties.DisableLogging();
            return null;
        }
    }
}
