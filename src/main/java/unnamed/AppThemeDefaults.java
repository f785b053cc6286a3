/*
 * Reads the app theme from the settings manager on every get, never caching it; DEFAULT is a
 * shared stateless instance.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * Supplies the app theme setting's current value.
 */
public final class AppThemeDefaults implements Supplier3<SettingsManager.AppTheme> {
    public static final AppThemeDefaults DEFAULT = new AppThemeDefaults();

    @Override
    public SettingsManager.AppTheme get() {
        return PreferenceStore2.getSettingsManager().getAppTheme();
    }
}
