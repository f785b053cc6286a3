/*
 * Binder interface with one remote call, which hands the service an account accessor and Google
 * sign-in options.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface SignInService extends IInterface {
   void initService(ServiceInterface iAccountAccessor, GoogleSignInOptions signInOptions) throws RemoteException;
}
