package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The assistant integration's settings, kept in their own preferences file: the enabled state and
 * whether the enable dialog has been shown ("enable_dialog_shown").
 */
public class AmazonPrefs implements AmazonSettings {
    public final SharedPreferences prefs =
            AppContext.context.getSharedPreferences("amazon_assistant", Context.MODE_PRIVATE);

    @Override
    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }
}
