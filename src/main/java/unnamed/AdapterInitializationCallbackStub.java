/*
 * Binder stub base for the adapter-initialization callback; asInterface turns an IBinder into that
 * callback type, returning the in-process object when one is found and otherwise wrapping the
 * binder in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdapterInitializationCallbackStub extends BinderStub implements AdapterInitializationCallback {
    public static AdapterInitializationCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A non-null result here comes only from a binder in this process registered under this
        // exact descriptor, the same string the constructor passes to the superclass.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        if (queryLocalInterface instanceof AdapterInitializationCallback) {
            return (AdapterInitializationCallback) queryLocalInterface;
        }
        return new AdapterInitializationCallbackProxy(iBinder);
    }

    protected AdapterInitializationCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
