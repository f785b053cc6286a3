/*
 * Runs a task API call by handing the client to ConnectionsDispatcher.sendRequest and then
 * completing the task with a null result.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class ApiCallHandler extends TaskApiCall {
    public final NearbyApi api;

    public ApiCallHandler(NearbyApi api) {
        this.api = api;
    }

    @Override
    public final void b(Api.AnyClient client, TaskCompletionSource taskCompletionSource2) throws RemoteException {
        // A client that is not an AuthRequest makes this cast throw before the task is completed.
        ConnectionsDispatcher.sendRequest((AuthRequest) client);
        taskCompletionSource2.setResult(null);
    }
}
