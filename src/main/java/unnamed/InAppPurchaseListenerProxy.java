package unnamed;

import android.os.IBinder;

/**
 * Talks to a remote {@link InAppPurchaseListener} through its binder.
 */
public final class InAppPurchaseListenerProxy extends RemoteBinderProxy implements InAppPurchaseListener {
    public InAppPurchaseListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    }
}
