/*
 * Binder callback delivering one string result; may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {

    void onResult(String token) throws RemoteException;

}
