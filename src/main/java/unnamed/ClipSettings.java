package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The clip settings as SocialConfigSaver last stored them under "clip_config" in the social
 * settings prefs; with nothing stored, the parser's defaults.
 */
public final class ClipSettings {
    public static ClipSettings instance;

    public static ClipSettings getInstance() {
        if (instance == null) {
            instance = new ClipSettings();
        }
        return instance;
    }

    public ClipConfig getConfig() {
        String stored = AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.SOCIAL_SETTINGS.prefName, Context.MODE_PRIVATE).getString("clip_config", null);
        ClipConfig config = stored == null ? null : parse(stored);
        return config != null ? config : parse("{}");
    }

    public static ClipConfig parse(String json) {
        try {
            return ClipConfig.PARSER.parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
