package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * Holds the application's one settings store and hands it out. The store is made on first use,
 * after the application context is set.
 */
public class PreferenceStore2 extends SettingsManager {
    public static PreferenceStore2 settingsManager;

    /**
     * Version code of the previous run, set by the startup code when it upgrades the settings.
     */
    public int previousVersionCode;

    public static synchronized PreferenceStore2 getInstance() {
        if (settingsManager == null) {
            settingsManager = new PreferenceStore2();
        }
        return settingsManager;
    }

    public static PreferenceStore2 instance() {
        return getInstance();
    }

    public static SettingsManager getSettingsManager() {
        return getInstance();
    }

    public static SettingsManager getSettings() {
        return getInstance();
    }
}
