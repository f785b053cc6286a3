/*
 * Binder proxy bound to the correlation-id provider interface descriptor; it declares no methods
 * of its own.
 */
package unnamed;

import android.os.IBinder;

public final class CorrelationIdProviderProxy extends RemoteBinderProxy implements CorrelationIdProviderSource {
    public CorrelationIdProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
