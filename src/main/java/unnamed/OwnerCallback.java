/*
 * Runs a ReauthenticateWithEmailLinkOperation against its client. accept casts the untyped client
 * and task, wraps the TaskCompletionSource in a TaskSource stored on the operation, then starts
 * reauthentication on the client's API, using the link variant when useLinkFlow is set.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class OwnerCallback implements AuthOperation {

    public final ReauthenticateWithEmailLinkOperation owner;

    public OwnerCallback(ReauthenticateWithEmailLinkOperation owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object anyClient, Object task) throws RemoteException {
        ReauthenticateWithEmailLinkOperation operation = owner;
        // The arguments must be an AuthClient2 and a TaskCompletionSource, or these casts throw
        // ClassCastException.
        AuthClient2 client = (AuthClient2) anyClient;
        TaskCompletionSource taskSource = (TaskCompletionSource) task;
        operation.taskSource = new TaskSource<>(operation, taskSource);
        if (operation.useLinkFlow) {
            client.getApiClient().reauthenticateWithLink(operation.request.payload, operation.actionCode);
        } else {
            client.getApiClient().reauthenticate(operation.request, operation.actionCode);
        }
    }
}
