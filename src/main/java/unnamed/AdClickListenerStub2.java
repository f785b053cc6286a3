/*
 * Wraps an IBinder as an IAdClickListener, passing BinderProxy2 the binder and a fixed interface
 * name string.
 */
package unnamed;

import android.os.IBinder;

public final class AdClickListenerStub2 extends BinderProxy2 implements IAdClickListener {

    public AdClickListenerStub2(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdClickListener");
    }
}
