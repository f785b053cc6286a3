/*
 * Binder interface that delivers an event with a token service and a string value; calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCustomClickListener extends IInterface {
    void notifyEvent(TokenService tokenService, String value) throws RemoteException;
}
