/*
 * Client-side proxy for the advertising callback interface. It wraps a remote binder and hands its
 * base class the interface descriptor that binder calls carry.
 */
package unnamed;

import android.os.IBinder;

public final class AdvertisingCallbackProxy extends BinderProxy implements IAdvertisingCallback {
    public AdvertisingCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.internal.connection.IAdvertisingCallback");
    }
}
