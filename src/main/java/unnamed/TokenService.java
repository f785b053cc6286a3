package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; every call may fail with RemoteException across processes.
 */
public interface TokenService extends IInterface {
    ParcelToken getToken() throws RemoteException;

    String getPackageName() throws RemoteException;

    boolean validateToken(ParcelToken parcelToken) throws RemoteException;
}
