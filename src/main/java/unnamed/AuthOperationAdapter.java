/*
 * Runs a TaskRequest against an authentication client. It first attaches a TaskSource that links
 * the request to the given completion source. It then starts the request on the client's service,
 * either by its id or with its full arguments.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class AuthOperationAdapter implements AuthOperation {
    public final TaskRequest request;

    public AuthOperationAdapter(TaskRequest taskRequest) {
        this.request = taskRequest;
    }

    @Override // unnamed.AuthOperation
    public final void execute(Object obj, Object obj2) throws RemoteException {
        TaskRequest request = this.request;
        AuthClient2 client = (AuthClient2) obj;
        TaskCompletionSource completionSource = (TaskCompletionSource) obj2;
        // Assigned before the remote call, so the request already holds its task source even if
        // the start call throws.
        request.taskSource = new TaskSource<>(request, completionSource);
        // useNewApi picks the call: startWithId sends only args.id with the key, while start sends
        // the whole args.
        if (request.useNewApi) {
            client.getService().startWithId(request.args.id, request.key);
        } else {
            client.getService().start(request.args, request.key);
        }
    }
}
