/*
 * Wraps an IBinder together with a descriptor string so it can be passed where an IInterface is
 * expected; asBinder hands back the wrapped binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterfaceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderInterfaceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
