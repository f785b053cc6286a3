/*
 * Runs a phone sign-in operation against an auth client. It casts the generic client and task
 * source, and stores a TaskSource wrapping the operation and completion source on the operation.
 * It then starts phone sign-in with the bare number or phone verification with the whole request,
 * depending on useSecondApi.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class RequestDispatcher2 implements AuthOperation {
    public final PhoneSignInOperation operation;

    public RequestDispatcher2(PhoneSignInOperation phoneSignIn) {
        this.operation = phoneSignIn;
    }

    @Override
    public final void dispatch(Object client, Object taskSource) throws RemoteException {
        PhoneSignInOperation phoneSignIn = this.operation;
        AuthClient2 authClient = (AuthClient2) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskSource;
        // Assigned before either remote call starts.
        phoneSignIn.taskSource = new TaskSource<>(phoneSignIn, taskCompletionSource);
        if (phoneSignIn.useSecondApi) {
            authClient.getApiClient().startPhoneSignIn(phoneSignIn.phoneRequest.phoneNumber, phoneSignIn.sessionId);
        } else {
            authClient.getApiClient().startPhoneVerification(phoneSignIn.phoneRequest, phoneSignIn.sessionId);
        }
    }
}
