/*
 * Binder interface for open, progress and close events carrying Bundle payloads; each call may
 * throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteEventListener extends IInterface {

    void onProgress(Bundle bundle, Bundle bundle2) throws RemoteException;

    void onOpen(Bundle bundle) throws RemoteException;

    void onClose(Bundle bundle) throws RemoteException;

}
