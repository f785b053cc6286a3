package unnamed;

import com.opera.android.notifications.FacebookNotifications;

/**
 * Facebook login state as the browsers' cookies show it.
 */
public final class FacebookUtils {
    private FacebookUtils() {
    }

    /**
     * True when either backend holds a Facebook session (a c_user cookie), even before a
     * notifications user id is known.
     */
    public static boolean isLoggedIn() {
        FacebookNotifications notifications = AppContext.getFacebookNotifications();
        return notifications.getWebviewAccountId() != null || notifications.getObmlAccountId() != null;
    }
}
