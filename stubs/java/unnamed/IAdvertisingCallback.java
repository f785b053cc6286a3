package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IAdvertisingCallback of the nearby connections API.
 */
public interface IAdvertisingCallback extends IInterface {
}
