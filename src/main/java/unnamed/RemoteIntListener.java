/*
 * Binder interface receiving one int result; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteIntListener extends IInterface {
    void onResult(int i) throws RemoteException;
}
