/*
 * Binder interface with three sign-in calls: reporting a status code, handing over an account
 * accessor with a picker id and login flag, and sending a zai request with callbacks; each can
 * throw RemoteException.
 */
package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

public interface SignInCallbacks2 extends IInterface {

    void notifyStatus(int connectionResult) throws RemoteException;

    void deliverResolution(IAccountAccessor accountAccessor, int pickerId,
                           boolean requireLogin) throws RemoteException;

    void sendSignInRequest(zai request, SignInCallbacks callbacks) throws RemoteException;
}
