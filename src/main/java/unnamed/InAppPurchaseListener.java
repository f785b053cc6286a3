package unnamed;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener.
 */
public interface InAppPurchaseListener extends IInterface {
}
