/*
 * Binder proxy bound to the remote IAppEventListener interface descriptor, with no methods of its
 * own.
 */
package unnamed;

import android.os.IBinder;

public final class AppEventListenerProxy extends BinderProxy2 implements RemoteInterface2 {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }
}
