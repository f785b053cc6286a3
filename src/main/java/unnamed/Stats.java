package unnamed;

import android.content.Context;

/**
 * The clip (social) module's state: it is ready once a clip config has been stored.
 */
public class Stats {
    public boolean isReady() {
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.SOCIAL_SETTINGS.prefName,
                Context.MODE_PRIVATE).contains("clip_config");
    }
}
