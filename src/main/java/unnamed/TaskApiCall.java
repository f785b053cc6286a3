package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * Base for client API calls that report their result through a task.
 */
public abstract class TaskApiCall<A extends Api.AnyClient, L> {
    public final Feature[] features;
    public final boolean requiresAvailability;
    public final ListenerHolder2<L> listener;

    public TaskApiCall(ListenerHolder2<L> listenerHolder) {
        this.listener = listenerHolder;
        this.features = null;
        this.requiresAvailability = false;
    }

    public abstract void execute(A client, TaskCompletionSource<Void> taskCompletionSource)
            throws RemoteException;

}
