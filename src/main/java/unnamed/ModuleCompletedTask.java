/*
 * A task that, when run, tells the remote module service that a module has finished in a given
 * session. It sends the package name and a bundle holding the session id and the module name. The
 * reply is handled by a ModuleCallback built from the manager, the callback, the session id, the
 * module name and the result code.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ModuleCompletedTask extends TaskBase2 {

    public final SettingsManager2 manager;

    public final int sessionId;

    public final String moduleName;

    public final TaskCallback3 callback;

    public final int resultCode;

    public ModuleCompletedTask(SettingsManager2 manager, TaskCallback3 task, int sessionId, String moduleName, TaskCallback3 callback, int resultCode) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.callback = callback;
        this.resultCode = resultCode;
        super(task);
    }

    @Override
    public final void run() {
        try {
            ModuleService service = this.manager.connection.service;
            String packageName = this.manager.packageName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            service.notifyModuleCompleted(packageName, bundle, SettingsManager2.defaultOptions(), new ModuleCallback(this.manager, this.callback, this.sessionId, this.moduleName, this.resultCode));
        } catch (RemoteException e) {
            // A failed binder call is only logged; nothing is rethrown to whatever runs the task.
            SettingsManager2.logger.error(e, "notifyModuleCompleted");
        }
    }
}
