/*
 * Removes a client's binder from its owner registry's connection map and, if a record was tracked,
 * unlinks that record from the binder's death notifications.
 */
package unnamed;

import android.os.IBinder;

public class BinderDeathRunnable2 implements Runnable {
    public final BinderRegistry.BinderNode owner;
    public final BinderRegistry.ClientCallback binderSource;

    public BinderDeathRunnable2(BinderRegistry.BinderNode binderNode, BinderRegistry.ClientCallback clientCallback) {
        this.owner = binderNode;
        this.binderSource = clientCallback;
    }

    @Override
    public void run() {
        BinderRegistry registry = this.owner.getRegistry();
        // The cast requires the callback to be a ClientCallbackImpl, and any other ClientCallback
        // implementation throws ClassCastException here.
        IBinder binder = ((BinderRegistry.ClientCallbackImpl) this.binderSource).getBinder();
        BinderRegistry.ConnectionRecord connectionRecord = registry.connections.remove(binder);
        // remove returns null for a binder that was never tracked, so unlinkToDeath runs only for
        // a record that was registered as its death recipient.
        if (!(connectionRecord == null)) {
            binder.unlinkToDeath(connectionRecord, 0);
        }
    }
}
