package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads' own settings, kept in the ads preferences file (for one, whether this install filters
 * app ads, see ClientInfo).
 */
public class AdsSettings {
    public static final SharedPreferences prefs =
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.ADS.prefName, Context.MODE_PRIVATE);
}
