/*
 * Stores a sign-in outcome on its BaseSignInTask: it copies in the credential, email and token,
 * notifies an optional listener, marks the task completed with the status, and completes the
 * task's result handler with a null result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;

public final class AuthResultCallback extends SignInCallbackBase {

    public final BaseSignInTask task;


    public AuthResultCallback(BaseSignInTask basetask) {
        this.task = basetask;
    }

    public final void setResult(Status status, AuthCredential authCredential, String str, String str2) {
        this.task.credential = authCredential;
        this.task.email = str;
        this.task.token = str2;
        // The listener is optional and is told about the status before the task is marked
        // completed.
        if (this.task.listener != null) {
            this.task.listener.onResult(status);
        }
        this.task.completed = true;
        this.task.status = status;
        this.task.resultHandler.complete(null, status);
    }
}
