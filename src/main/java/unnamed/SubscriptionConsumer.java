/*
 * Runs a phone-verification call for its task: it wraps the given completion source in a
 * TaskSource stored on the task, then calls the client's service with either the request's key
 * alone or the whole request, both with the task's operation name.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class SubscriptionConsumer implements AuthOperation {

    public final VerifyPhoneNumberTask owner;

    public SubscriptionConsumer(VerifyPhoneNumberTask task) {
        this.owner = task;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        VerifyPhoneNumberTask verifyPhoneNumberTask = this.owner;
        AuthClient2 authClient2 = (AuthClient2) obj;
        // Stored before the remote call is made, replacing any source from an earlier call.
        verifyPhoneNumberTask.taskSource = new TaskSource<>(verifyPhoneNumberTask, (TaskCompletionSource) obj2);
        if (verifyPhoneNumberTask.legacyMode) {
            authClient2.getService().verifyWithKey(verifyPhoneNumberTask.verifyPhoneRequest.key, verifyPhoneNumberTask.operationName);
        } else {
            authClient2.getService().verifyWithRequest(verifyPhoneNumberTask.verifyPhoneRequest, verifyPhoneNumberTask.operationName);
        }
    }
}
