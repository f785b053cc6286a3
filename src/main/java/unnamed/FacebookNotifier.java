package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.mini.pro.R;

/**
 * Shows the Facebook notifications; the one showing is kept in its preferences, which callers
 * change while holding the notifier's lock.
 */
public class FacebookNotifier {

    public SharedPreferences getPreferences() {
        return AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE);
    }

    /**
     * A Facebook notification of the given type came in: the bar, while it shows, highlights the
     * button it belongs to. The thumbnail is null when no system notification is posted for it.
     */
    public synchronized void showNotification(Context context, String type, String thumbnailPath) {
        if (!FacebookNotificationBar.isActive() || type == null) {
            return;
        }
        int button;
        switch (type) {
            case "msg":
                button = R.id.message;
                break;
            case "friend":
                button = R.id.friend;
                break;
            case "close_friend_activity":
            case "group_activity":
                button = R.id.feed;
                break;
            default:
                button = R.id.notifications;
                break;
        }
        AppContext.getFacebookNotificationBar().selectButton(context, button);
    }
}
