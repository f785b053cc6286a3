package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IPlayStorePurchaseListener.
 */
public interface PurchaseListener extends IInterface {
}
