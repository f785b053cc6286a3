/*
 * On run, removes the connection stored under the holder's binder from the registry's connection
 * map and, if a record was there, unregisters that record from death notifications of its
 * callbacks' binder.
 */
package unnamed;

public class BinderDeathRunnable implements Runnable {
    public final BinderRegistry.BinderNode outer;
    public final BinderRegistry.ClientCallback holder;

    public BinderDeathRunnable(BinderRegistry.BinderNode outer, BinderRegistry.ClientCallback holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void run() {
        BinderRegistry.ConnectionRecord record = this.outer.registry.connections.remove(((BinderRegistry.BinderHolder) this.holder).getBinder());
        if (record != null) {
            ((BinderRegistry.BinderHolder) record.callbacks).getBinder().unlinkToDeath(record, 0);
        }
    }
}
