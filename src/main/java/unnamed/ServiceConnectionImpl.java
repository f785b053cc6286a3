/*
 * Hands the system's connect and disconnect callbacks on to a ServiceOwner. Each callback logs the
 * component name at level 4, then posts a task through owner.post: BinderConnectionReady carrying
 * the binder, or BinderDeathCleanup. The handling therefore runs wherever post schedules it, not
 * inside the callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service connection implementation.
 */
public final class ServiceConnectionImpl implements ServiceConnection {

    public final ServiceOwner owner;

    public ServiceConnectionImpl(ServiceOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        owner.logger.log(4, "ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{name});
        owner.post(new BinderConnectionReady(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.logger.log(4, "ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{name});
        owner.post(new BinderDeathCleanup(this));
    }
}
