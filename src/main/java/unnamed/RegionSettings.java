package unnamed;

import android.text.TextUtils;

/**
 * The news region the user picked, stored as "country:language" under
 * "recommendations_language_region" (see NewsLocaleSource).
 */
public final class RegionSettings {
    /** The picked country and language, or null when none is stored or the value has no colon. */
    public static StringPair3 getCustomRegion() {
        String value = PreferenceStore2.getSettingsManager().getStringSetting("recommendations_language_region");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        int index = value.indexOf(':');
        return index == -1 ? null : new StringPair3(value.substring(0, index), value.substring(index + 1));
    }
}
