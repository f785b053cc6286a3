/*
 * Binder proxy for the Nearby Messages subscribe callback, built on BinderProxy2 with that
 * interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class NearbySubscribeCallbackStub extends BinderProxy2 implements SubscribeCallback {
    public NearbySubscribeCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.messages.internal.ISubscribeCallback");
    }
}
