/*
 * Client-side binder proxy for the Nearby messages status callback; it fixes the interface
 * descriptor written into each request.
 */
package unnamed;

import android.os.IBinder;

public final class NearbyStatusCallbackProxy extends RemoteBinderProxy implements RemoteInterface {
    public NearbyStatusCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.messages.internal.IStatusCallback");
    }
}
