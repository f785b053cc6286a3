/*
 * Asks a remote service to cancel downloads for a list of module names. It turns each name into a
 * Bundle, sends them all in one call tied to the manager's session, and reports the outcome
 * through the request callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CancelDownloadsTask extends TaskBase2 {
    public final SettingsManager2 manager;
    public final List moduleNames;
    public final TaskCallback3 callback;

    public CancelDownloadsTask(SettingsManager2 manager, TaskCallback3 delegate,
                               List moduleNames, TaskCallback3 requestCallback) {
        super(delegate);
        this.manager = manager;
        this.moduleNames = moduleNames;
        this.callback = requestCallback;
    }

    @Override public final void run() {
        // One Bundle per module name, each carrying only the "module_name" key, in the list's
        // order.
        ArrayList<Bundle> cancel = new ArrayList<>(this.moduleNames.size());
        Iterator iterator = this.moduleNames.iterator();
        while (iterator.hasNext()) {
            String moduleName = (String) iterator.next();
            Bundle request = new Bundle();
            request.putString("module_name", moduleName);
            cancel.add(request);
        }
        // A RemoteException is logged along with the module names and fails the request callback.
        try {
            // The ChunkCallback wraps the request callback, so the service's reply reaches the
            // same callback that the catch block fails.
            this.manager.service.stub.cancelDownloads(this.manager.sessionId, cancel, SettingsManager2.getVersion(),
                    new ChunkCallback<>(this.manager, this.callback, (byte[]) null));
        } catch (RemoteException e) {
            SettingsManager2.logger.warn(e, "cancelDownloads(%s)", this.moduleNames);
            this.callback.setException(new RuntimeException(e));
        }
    }
}
