/*
 * Binder interface whose single callback receives a zak sign-in result and may throw
 * RemoteException across processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onSignInResult(zak zakVar) throws RemoteException;
}
