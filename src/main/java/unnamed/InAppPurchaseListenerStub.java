/*
 * Binder stub for the in-app purchase listener interface; asInterface turns an IBinder into a
 * listener.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class InAppPurchaseListenerStub
extends BinderStub
implements InAppPurchaseListener {
    /**
     * Returns null for a null binder. A local object in this process that implements the interface
     * is returned as is; otherwise the binder is wrapped in a proxy that forwards calls.
     */
    public static InAppPurchaseListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
        if (iInterface instanceof InAppPurchaseListener) {
            return (InAppPurchaseListener)iInterface;
        }
        return new InAppPurchaseListenerProxy(binder);
    }

    protected InAppPurchaseListenerStub() {
        super("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    }
}
