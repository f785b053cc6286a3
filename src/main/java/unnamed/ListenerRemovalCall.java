package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

/**
 * Call made on a client for the listener of the given holder; execute completes the task when done.
 *
 * @param <A> client's type
 * @param <L> type of the listener
 */
public abstract class ListenerRemovalCall<A extends GoogleApi.Client, L> {

    public final ListenerHolder<L> listenerHolder;

    public ListenerRemovalCall(ListenerHolder<L> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public abstract void execute(A client, TaskCompletionSource<Void> resultFuture) throws RemoteException;
}
