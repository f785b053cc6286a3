/*
 * A listener-removal call whose execute step does no remote work: it completes the task with a
 * null result at once, without using the client.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class ClearSessionOperation extends ListenerRemovalCall {

    public ClearSessionOperation(ListenerHolder listenerHolder) {
        super(listenerHolder);
    }

    @Override
    public final void execute(GoogleApi.Client client, TaskCompletionSource taskCompletionSource) throws RemoteException {
        taskCompletionSource.setResult(null);
    }
}
