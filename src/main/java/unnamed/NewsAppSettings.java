package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps, for each news app, whether the browser works with it. */
public final class NewsAppSettings {
    public final SharedPreferences prefs;

    public NewsAppSettings(Context context) {
        prefs = context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
    }

    public void setEnabled(NewsApps.App app, boolean enabled) {
        prefs.edit().putBoolean("news_app_enabled_" + app.name(), enabled).apply();
    }
}
