/*
 * Finishes a service connection: the owner's factory turns the raw binder into the service
 * interface, a death recipient is linked to it, the connecting flag drops, and tasks queued while
 * connecting run in list order.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Attaches the connected binder to the owning service and runs the tasks queued while connecting.
 */
public final class BinderConnectionReady extends ServiceStepTask {

    public final ServiceConnectionImpl holder;
    public final IBinder binder;

    public BinderConnectionReady(ServiceConnectionImpl connection, IBinder binder) {
        super();
        this.holder = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        holder.owner.service = (IInterface) holder.owner.interfaceFactory.create(binder);
        holder.owner.logger.log(4, "linkToDeath", new Object[0]);
        try {
            // A failed link is only logged; the service stays assigned and the queued tasks still
            // run.
            holder.owner.service.asBinder().linkToDeath(holder.owner.deathRecipient, 0);
        } catch (RemoteException e) {
            holder.owner.logger.error(e, "linkToDeath failed");
        }
        holder.owner.connecting = false;
        for (Runnable task : holder.owner.pendingTasks) {
            task.run();
        }
        // Reached only after every task has returned; a throwing task leaves the whole queue in
        // place, including tasks that already ran.
        holder.owner.pendingTasks.clear();
    }
}
