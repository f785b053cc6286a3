/*
 * Sends a phone verification request for an AuthApiOperation once it is given a client and a task
 * completion source. accept links the operation's result callback to the task and then calls the
 * client's service in one of two forms, chosen by unpackRequest.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzdq;

public final class PhoneVerificationCall implements AuthOperation {
    public final AuthApiOperation operation;

    public PhoneVerificationCall(AuthApiOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void accept(Object clientObject, Object taskObject) throws RemoteException {
        AuthApiOperation operation = this.operation;
        AuthClient2 client = (AuthClient2) clientObject;
        TaskCompletionSource taskSource = (TaskCompletionSource) taskObject;
        // The result callback is set before the service call, so any reply is routed to this task.
        operation.resultCallback = new TaskSource<>(operation, taskSource);
        // When unpackRequest is set, fields a and b of the request are passed separately;
        // otherwise the whole zzdq goes to sendVerificationCodeRequest.
        if (operation.unpackRequest) {
            AuthService service = client.getService();
            zzdq request = operation.request;
            service.sendVerificationCode(request.a, request.b, operation.callbacks);
        } else {
            client.getService().sendVerificationCodeRequest(operation.request, operation.callbacks);
        }
    }
}
