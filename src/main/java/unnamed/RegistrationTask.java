package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

/**
 * @param <A> client's type
 * @param <L> expected type of listener
 */
public abstract class RegistrationTask<A extends ApiDefinition.Client, L> {

    /**
     * Key of the listener being registered.
     */
    public final ListenerHolder2.ListenerKey<L> listenerHolder;

    public RegistrationTask(ListenerHolder2.ListenerKey<L> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    /**
     * Registers with the client and completes the result future. May throw RemoteException.
     */
    public abstract void execute(A client, TaskCompletionSource<Boolean> resultFuture) throws RemoteException;

}
