/*
 * Handles the outcome of unregistering Facebook push. Success goes to onUnregisterSuccess on the
 * notifications object. Failure and rejection both go through reportFailure, which finishes the
 * UNREGISTER state with true.
 */
package unnamed;

import android.support.annotation.LoggingProperties;

import com.opera.android.notifications.FacebookNotifications;

public class UnregisterCallback implements FacebookNotifications.RegistrationResponseHandler.RegistrationListener {
    public final FacebookNotifications notifications;

    public UnregisterCallback(FacebookNotifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public void onFailure(boolean isTransient, String message) {
        reportFailure(message);
    }

    public final void reportFailure(String message) {
        String logMessage = "Unregister FB push (signed) failed: " + message;
        LoggingProperties.DisableLogging();
        notifications.finishState(FacebookNotifications.RegistrationState.UNREGISTER, true);
    }

    @Override
    public void onSuccess() {
        notifications.onUnregisterSuccess();
    }

    @Override
    public void onRejected(String reason) {
        reportFailure(reason);
    }
}
