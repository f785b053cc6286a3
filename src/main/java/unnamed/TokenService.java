/*
 * Binder interface; each call can cross processes and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface TokenService extends IInterface {
    ObjectWrapper2 getToken() throws RemoteException;

    String getPackageName() throws RemoteException;

    boolean validateToken(ObjectWrapper2 parcelToken) throws RemoteException;
}
