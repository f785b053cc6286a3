/*
 * Adapts a RemoteCall.Builder into a RemoteCall. The constructor passes the required features and
 * the automaticResolve flag to RemoteCall with a null third argument. doExecute hands the client
 * callbacks and the TaskCompletionSource to the builder's executor, which decides how the task
 * completes.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class FeatureCallbackConnector extends RemoteCall {

    public final RemoteCall.Builder callbacks;

    public FeatureCallbackConnector(
            RemoteCall.Builder callbacks,
            Feature[] requiredFeatures,
            boolean automaticResolve) {
        super(requiredFeatures, automaticResolve, null);
        this.callbacks = callbacks;
    }

    @Override
    public final void doExecute(
            GoogleApi.ClientCallbacks clientCallbacks,
            TaskCompletionSource completionSource) throws RemoteException {
        callbacks.executor.accept(clientCallbacks, completionSource);
    }

}
