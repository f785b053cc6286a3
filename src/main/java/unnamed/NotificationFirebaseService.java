/*
 * A FirebaseManager service bound to a fixed sender id that reports itself wanted only while app
 * notifications are enabled.
 */
package unnamed;

import android.content.Context;

import com.opera.android.firebase.FirebaseManager;

import java.util.concurrent.Executor;

public class NotificationFirebaseService extends FirebaseManager.FirebaseService {
    public NotificationFirebaseService(Context context, Executor executor) {
        super(context, executor, "YOUR_SENDER_ID");
    }

    @Override
    public boolean isWanted() {
        return NotificationHelper.isNotificationsEnabled();
    }
}
