package unnamed;

import android.os.IBinder;

/**
 * Stand-in for the client side of the Play services IPlayStorePurchaseListener binder.
 */
public final class PurchaseListenerProxy extends BinderProxy2 implements PurchaseListener {
    public PurchaseListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
    }
}
