package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IAdShieldCreator (and other remote services held as plain interfaces).
 */
public interface RemoteService extends IInterface {
}
