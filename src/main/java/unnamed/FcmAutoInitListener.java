/*
 * Success listener that takes an FcmRegistration result and schedules an immediate sync. It does
 * so only when auto-init is enabled, the registration store has an entry, and no sync is already
 * scheduled.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmAutoInitListener implements OnSuccessListener {

    public final FirebaseMessaging firebaseMessaging;

    public FcmAutoInitListener(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }

    @Override
    public final void onSuccess(Object result) {
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        FcmRegistration fcmRegistration = (FcmRegistration) result;
        if (firebaseMessaging.b.isFcmAutoInitEnabled()) {
            boolean syncScheduled = false;
            if (fcmRegistration.store.peek() != null) {
                // The flag is read while holding the registration object's own monitor.
                synchronized (fcmRegistration) {
                    syncScheduled = fcmRegistration.syncScheduled;
                }
                if (!syncScheduled) {
                    fcmRegistration.scheduleSync(0L);
                }
            }
        }
    }
}
