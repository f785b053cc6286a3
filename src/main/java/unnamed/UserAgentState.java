package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * The user agent the WebViews were last given: the string, the setting it was made for (mobile,
 * desktop, tablet) and the category of site it was made for.
 */
public class UserAgentState {
    public final String userAgent;
    public final SettingsManager.UserAgent2 agentSetting;
    public final int category;

    public UserAgentState(String userAgent, SettingsManager.UserAgent2 agentSetting, int category) {
        this.userAgent = userAgent;
        this.agentSetting = agentSetting;
        this.category = category;
    }
}
