/*
 * Runnable that cancels one availability notification at most once while a shared flag stays set:
 * the first run sets the flag, and later runs return early. The notification is removed through
 * the system NotificationManager, and a SecurityException from that call is ignored.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationCancelTask implements Runnable {
    public final SignInClient2 client;

    public NotificationCancelTask(SignInClient2 signInClient2) {
        this.client = signInClient2;
    }

    @Override
    public final void run() {
        SignInClient2 signInClient2 = this.client;
        GooglePlayServicesHelper googlePlayServicesHelper = signInClient2.helper;
        Context context = signInClient2.context;
        if (googlePlayServicesHelper == null) {
            throw null;
        }
        // getAndSet checks and sets the flag in one atomic step, so two concurrent runs cannot
        // both reach the cancel.
        if (AvailabilityNotifications.canceled.getAndSet(true)) {
            return;
        }
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(10436);
            }
        } catch (SecurityException unused) {
        }
    }
}
