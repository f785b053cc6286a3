/*
 * Runs a call on the Nearby connections service and completes the task with TRUE once that call
 * returns without throwing.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzgg;

/**
 * An operation that resolves to a boolean value.
 */
public final class BooleanResultOperation extends RegistrationTask {

    public BooleanResultOperation(ListenerRegistration.ListenerKey listenerKey) {
        super(listenerKey);
    }

    @Override
    public final void execute(ApiDefinition.ClientCallbacks apiClient, TaskCompletionSource completionSource) throws RemoteException {
        ((ConnectionsServiceImpl) ((NearbyConnectionsClient) apiClient).getService()).sendPayload(new zzgg());
        Boolean result = Boolean.TRUE;
        completionSource.setResult(result);
    }
}
