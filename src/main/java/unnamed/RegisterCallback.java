package unnamed;

import android.support.annotation.LoggingProperties;

import com.opera.android.notifications.FacebookNotifications;

/**
 * The answer to the signed register request, the last step of registering for Facebook push: a
 * success completes the registration; a failure or a rejection ends it with an error.
 */
public class RegisterCallback implements FacebookNotifications.RegistrationResponseHandler.RegistrationListener {
    public final FacebookNotifications notifications;

    public RegisterCallback(FacebookNotifications notifications) {
        this.notifications = notifications;
    }

    @Override
    public void onFailure(boolean retried, String message) {
        reportFailure(message);
    }

    @Override
    public void onSuccess() {
        notifications.onRegisterSuccess();
    }

    @Override
    public void onRejected(String message) {
        reportFailure(message);
    }

    public final void reportFailure(String message) {
        String logMessage = "Register FB push (signed) failed: " + message;
        LoggingProperties.DisableLogging();
        notifications.finishState(FacebookNotifications.RegistrationState.REGISTER, true);
    }
}
