/*
 * A binder interface with one remote call that reports an integer status.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface StatusCallback extends IInterface {

    void onStatus(int statusCode) throws RemoteException;
}
