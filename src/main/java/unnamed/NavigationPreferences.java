package unnamed;

import android.content.SharedPreferences;

/**
 * The navigation bar's stored choices: the custom back and forward buttons (saved by name under
 * "custom_button_back" and "custom_button_forward") and the return count.
 */
public class NavigationPreferences {
    public SharedPreferences prefs;
    public final LiveDataHolder<ToolbarAction> backButton = new LiveDataHolder<>();
    public final LiveDataHolder<ToolbarAction> forwardButton = new LiveDataHolder<>();
    public String defaultBackButton = ToolbarAction.GO_BACK.name();
    public String defaultForwardButton = ToolbarAction.GO_FORWARD.name();
}
