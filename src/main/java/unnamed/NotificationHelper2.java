package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts and cancels the app's notifications through the platform notification manager.
 */
public class NotificationHelper2 {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper2(Context context) {
        this.context = context;
        this.notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(int id, Notification notification) {
        notificationManager.notify(null, id, notification);
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Runs a queued task against the notification manager. */
    public void enqueue(CancelTask task) {
        task.run(notificationManager);
    }

    /** Cancels one notification of a package, by id and tag. */
    public static class CancelTask {
        public final String packageName;
        public final int id;
        public final String tag;

        public CancelTask(String packageName, int id, String tag) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
        }

        public void run(NotificationManager manager) {
            manager.cancel(tag, id);
        }
    }
}
