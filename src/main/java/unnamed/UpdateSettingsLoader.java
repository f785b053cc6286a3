/*
 * Fills a SelfUpdateSettings from the update-info preferences: the stored update state, plus a
 * prompt config pairing its check frequency with localized ready, action and cancel texts.
 */
package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

/**
 * Loads the self-update settings from the stored update preferences.
 */
public class UpdateSettingsLoader {
    public static void load(Context context, SelfUpdateSettings settings) {
        UpdatePreferences preferences = new UpdatePreferences(context.getSharedPreferences(DiscoverSettingsKey.UPDATE_INFO.prefName, Context.MODE_PRIVATE));
        PromptMessage message = new PromptMessage(context.getString(R.string.update_ready), null,
                context.getString(R.string.update_action_text), context.getString(android.R.string.cancel));
        // Both fields change under the settings' own lock, so code synchronized on it never sees
        // one without the other.
        synchronized (settings) {
            settings.updateInfo = preferences.state;
            settings.promptConfig = new SelfUpdateSettings.PromptConfig(preferences.state.checkFrequency, message);
        }
    }
}
