/*
 * Binder stub for a purchase listener. asInterface returns null for a null binder, and the local
 * object when the binder's local interface is a PurchaseListener. Otherwise it wraps the binder in
 * a PurchaseListenerProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class PurchaseListenerStub extends BinderStub implements PurchaseListener {
    public static PurchaseListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Must match the descriptor passed to the constructor for the local lookup to succeed.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
        if (queryLocalInterface instanceof PurchaseListener) {
            return (PurchaseListener) queryLocalInterface;
        }
        return new PurchaseListenerProxy(iBinder);
    }

    protected PurchaseListenerStub() {
        super("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
    }
}
