package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows the Facebook notifications; the one showing is kept in its preferences, which callers
 * change while holding the notifier's lock.
 */
public class FacebookNotifier {

    public SharedPreferences getPreferences() {
        return AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE);
    }
}
