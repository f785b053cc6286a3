package unnamed;

/**
 * Whether privacy mode is on: the accept flag of the recommended settings.
 */
public class PrivacyMode {
    public boolean isEnabled() {
        return ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).isPrivacyEnabled();
    }
}
