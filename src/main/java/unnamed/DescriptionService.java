/*
 * Binder interface whose single call returns a description string and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DescriptionService extends IInterface {
    String getDescription() throws RemoteException;
}
