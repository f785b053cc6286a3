/*
 * Ends a pending update task when the service reports completion. It first unbinds the update
 * manager's service connection and logs the call. It then either fails the task with an
 * InstallException or completes it with a null result.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class CompleteUpdateCallback extends UpdateCallbackBase<Void> {
    public CompleteUpdateCallback(UpdateManager updateManager, TaskCallback3 taskCallback3) {
        super(updateManager, new PrefixedLogger("OnCompleteUpdateCallback"), taskCallback3);
    }

    @Override
    public final void onUpdateCompleted(Bundle bundle) throws RemoteException {
        updateManager.serviceConnection.unbind();
        this.logger.logIfEnabled(4, "onCompleteUpdate", new Object[0]);
        // A missing error code reads as -2, so a bundle without one fails the task just like any
        // other non-zero code.
        if (bundle.getInt("error.code", -2) != 0) {
            taskCallback.setException(new InstallException(bundle.getInt("error.code", -2)));
            return;
        }
        taskCallback.setResult(null);
    }
}
