/*
 * Wraps the given binder as a proxy for the nearby messages callback interface named by the
 * descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class NearbyMessagesCallbackStub extends BinderProxy implements Callback2 {
    public NearbyMessagesCallbackStub(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.messages.internal.INearbyMessagesCallback");
    }
}
