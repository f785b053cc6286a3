/*
 * Serves FlagValues lookups from the SharedPreferences held by a FeatureFlags4, boxing each
 * result.
 */
package unnamed;

public final class SharedPrefsSettings implements FlagValues {
    public final FeatureFlags4 preferences;

    public SharedPrefsSettings(FeatureFlags4 flags4) {
        this.preferences = flags4;
    }

    @Override
    public final Long getLong(String key, long defaultValue) {
        try {
            // A key stored as an int makes getLong throw ClassCastException, so the int is read
            // instead and widened.
            return Long.valueOf(this.preferences.prefs.getLong(key, defaultValue));
        } catch (ClassCastException e) {
            return Long.valueOf((long) this.preferences.prefs.getInt(key, (int) defaultValue));
        }
    }

    @Override
    public final Boolean getBoolean(String key, boolean defaultValue) {
        return Boolean.valueOf(this.preferences.prefs.getBoolean(key, defaultValue));
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return this.preferences.prefs.getString(key, defaultValue);
    }

    @Override
    public final Double getDouble(String key, double defaultValue) {
        // Doubles are stored as floats, so 0.1 comes back as 0.10000000149011612.
        return Double.valueOf((double) this.preferences.prefs.getFloat(key, (float) defaultValue));
    }
}
