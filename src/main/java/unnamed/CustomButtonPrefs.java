package unnamed;

import android.content.SharedPreferences;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the actions assigned to the custom back and forward buttons.
 */
public class CustomButtonPrefs {
    public final SharedPreferences prefs;
    /**
     * Defaults must be ToolbarAction constant names, because they go through valueOf.
     */
    public final String defaultBackKey = "OFFLINE_NEWS";
    public final String defaultForwardKey = "FILE_SHARING";
    public final MutableLiveData<ToolbarAction> backButton;
    public final MutableLiveData<ToolbarAction> forwardButton;

    /**
     * @param prefs containing key string values of actions
     */
    public CustomButtonPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        backButton = new MutableLiveData<>();
        forwardButton = new MutableLiveData<>();
        // A missing key falls back to the default; a stored string naming no constant makes
        // valueOf throw IllegalArgumentException.
        backButton.setValue(ToolbarAction.valueOf(this.prefs.getString("custom_button_back", defaultBackKey)));
        forwardButton.setValue(ToolbarAction.valueOf(this.prefs.getString("custom_button_forward", defaultForwardKey)));
    }

}
