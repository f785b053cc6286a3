/*
 * Binder proxy for the given IBinder, using the ads IResponseInfo interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class ResponseInfoProxy extends BinderProxy2 implements AdAdapterInfo {
    public ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }
}
