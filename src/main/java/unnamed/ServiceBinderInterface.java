/*
 * Binder interface with one call that turns a wrapped object into an IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceBinderInterface extends IInterface {
    IBinder getBinder(ObjectWrapper2 wrapper) throws RemoteException;
}
