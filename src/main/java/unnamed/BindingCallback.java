/*
 * Runs a ServiceCallRequest against an AuthClient2. It first stores on the request a TaskSource
 * that ties the request to the task's completion source. It then sends the request's callback to
 * the client's service, either by the target's id or by the target itself, as the request's useId
 * flag selects.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class BindingCallback implements AuthOperation {

    public final ServiceCallRequest owner;

    public BindingCallback(final ServiceCallRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object clientObject, final Object completionObject) throws RemoteException {
        final ServiceCallRequest request = this.owner;
        final AuthClient2 client = (AuthClient2) clientObject;
        final TaskCompletionSource completionSource = (TaskCompletionSource) completionObject;

        request.resultSource = new TaskSource<>(request, completionSource);

        if (request.useId) {
            client.getService().sendById(request.target.id, request.callback);
        } else {
            client.getService().send(request.target, request.callback);
        }
    }
}
