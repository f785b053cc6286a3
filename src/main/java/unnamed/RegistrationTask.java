/*
 * Base for a listener registration step: it keeps the key of the listener and lets subclasses run
 * the registration against a client, with a TaskCompletionSource for a Boolean result.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

/**
 * @param <A> client's type
 * @param <L> expected type of listener
 */
public abstract class RegistrationTask<A extends GoogleApi.Client, L> {

    public final ListenerHolder.ListenerKey<L> listenerHolder;

    public RegistrationTask(ListenerHolder.ListenerKey<L> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public abstract void execute(A client, TaskCompletionSource<Boolean> resultFuture) throws RemoteException;

}
