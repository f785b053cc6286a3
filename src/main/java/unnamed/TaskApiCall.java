/*
 * Abstract call run against an API client: subclasses implement execute and complete the given
 * TaskCompletionSource. The constructor keeps the listener holder and leaves features null and
 * requiresAvailability false.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * Base for client API calls that report their result through a task.
 */
public abstract class TaskApiCall<A extends Api.AnyClient, L> {
    public final Feature[] features;
    public final boolean requiresAvailability;
    public final ListenerHolder<L> listener;

    public TaskApiCall(ListenerHolder<L> listenerHolder) {
        this.listener = listenerHolder;
        this.features = null;
        this.requiresAvailability = false;
    }

    /**
     * May throw RemoteException from the client.
     */
    public abstract void execute(A client, TaskCompletionSource<Void> taskCompletionSource)
            throws RemoteException;

}
