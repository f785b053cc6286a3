package unnamed;

import android.os.IBinder;

/**
 * Stand-in for the proxy of the advertising id service: it holds the remote binder under the
 * service's descriptor.
 */
public final class AdvertisingIdServiceProxy extends BinderInterface implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
}
