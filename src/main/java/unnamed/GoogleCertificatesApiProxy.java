package unnamed;

import android.os.IBinder;

/**
 * Talks to a remote {@link GoogleCertificatesApi} through its binder.
 */
public final class GoogleCertificatesApiProxy extends RemoteBinderProxy implements GoogleCertificatesApi {
    public GoogleCertificatesApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
