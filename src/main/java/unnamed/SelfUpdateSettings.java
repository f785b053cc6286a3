package unnamed;

/**
 * The self-update settings as last loaded by UpdateSettingsLoader; readers that need several values
 * from one state lock on this object.
 */
public class SelfUpdateSettings {
    public AppUpdateInfo2 updateInfo = new AppUpdateInfo2(UpdatePreferences.DEFAULT_CHECK_FREQUENCY, true, false, 0L, null, -1L, 0, null, false, 2);
    public PromptConfig promptConfig = new PromptConfig(0L, new PromptMessage(null, null, null, null));
    public boolean disabled;

    public synchronized AppUpdateInfo2 getUpdateInfo() {
        return updateInfo;
    }

    public synchronized PromptConfig getPromptConfig() {
        return promptConfig;
    }

    public synchronized boolean isDisabled() {
        return disabled;
    }

    /** How often updates are checked (seconds; 0 before the settings are loaded) and the prompt shown. */
    public static class PromptConfig {
        public final long checkInterval;
        public final PromptMessage message;

        public PromptConfig(long checkInterval, PromptMessage message) {
            this.checkInterval = checkInterval;
            this.message = message;
        }
    }
}
