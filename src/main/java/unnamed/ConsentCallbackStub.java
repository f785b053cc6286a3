/*
 * A RegistrationTask for a listener key whose execute makes no remote call and completes the task
 * with true straight away.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class ConsentCallbackStub extends RegistrationTask {

    public ConsentCallbackStub(ListenerHolder.ListenerKey listener) {
        super(listener);
    }

    @Override
    public final void execute(GoogleApi.Client client, TaskCompletionSource completionSource) throws RemoteException {
        completionSource.setResult(Boolean.TRUE);
    }
}
