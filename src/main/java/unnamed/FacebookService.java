package unnamed;

import android.content.Context;

import com.opera.android.firebase.FirebaseManager;

import java.util.concurrent.Executor;

/** The push registration for the social network's notifications, wanted while the user wants them. */
public class FacebookService extends FirebaseManager.FirebaseService {
    public FacebookService(Context context, Executor executor) {
        super(context, executor, "FACEBOOK");
    }

    @Override
    public boolean isWanted() {
        // The same state as FacebookNotifications.isSignedIn, read without the notifications
        // object, which refreshes this service while it is being built.
        return NotificationHelper.isNotificationsEnabled() || FacebookNotificationBar.isEnabled();
    }
}
