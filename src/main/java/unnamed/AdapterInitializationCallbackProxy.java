/*
 * Binder client proxy for the adapter initialization callback, tying the given IBinder to that
 * interface's descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class AdapterInitializationCallbackProxy extends BinderProxy2 implements AdapterInitializationCallback {
    public AdapterInitializationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
