package unnamed;

import android.os.IInterface;
import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the Play services binder interface IAuthManagerService.
 */
public interface AuthManagerService extends IInterface {
    Bundle getAccountBundle(Account account, String str, Bundle bundle) throws RemoteException;
}
