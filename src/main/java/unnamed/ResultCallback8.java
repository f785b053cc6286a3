/*
 * Binder interface that delivers a CallbackResult; onResult may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback8 extends IInterface {
    void onResult(CallbackResult result) throws RemoteException;
}
