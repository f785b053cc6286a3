/*
 * PopupListener implementation that keeps the given RememberPasswordDialog in notifier and
 * declares no methods of its own.
 */
package unnamed;

import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.notifications.FacebookPopup;

public class FacebookPopupListener implements FacebookPopup.PopupListener {

    public final RememberPasswordDialog notifier;

    public FacebookPopupListener(FacebookNotifications n, RememberPasswordDialog notifier) {
        this.notifier = notifier;
    }

}
