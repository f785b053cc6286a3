/*
 * Binder interface that sends one string event to the other side.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface EventService extends IInterface {
    void dispatchEvent(String event) throws RemoteException;
}
