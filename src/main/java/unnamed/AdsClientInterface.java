/*
 * Binder interface with one remote call that returns an IBinder for a wrapped context and provider
 * id.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdsClientInterface extends IInterface {
    IBinder getBinder(ObjectWrapper2 context, int providerId) throws RemoteException;
}
