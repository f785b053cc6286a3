/*
 * Interface whose one call returns an IBinder for a wrapped object, options and int flags, and may
 * throw RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BinderProvider extends IInterface {
    IBinder getBinder(ObjectWrapper2 wrapper, BinderOptions options, int flags) throws RemoteException;
}
