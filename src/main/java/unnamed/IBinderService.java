/*
 * Binder interface with one remote call that returns a channel binder built from three wrapped
 * objects and an int.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBinderService extends IInterface {
   IBinder openChannel(ObjectWrapper2 bank, ObjectWrapper2 id, ObjectWrapper2 extra, int key) throws RemoteException;
}
