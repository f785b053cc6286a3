/*
 * Abstract Binder stub for GoogleCertificatesApi. asInterface turns an IBinder into that
 * interface, returning the local implementation when the binder provides one and wrapping the
 * binder in a proxy otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesApiStub extends BinderStub2 implements GoogleCertificatesApi {

    public static GoogleCertificatesApi asInterface(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        // queryLocalInterface finds an implementation only when it lives in the same process, so
        // remote binders get a proxy.
        return localInterface instanceof GoogleCertificatesApi
                ? (GoogleCertificatesApi) localInterface : new GoogleCertificatesApiProxy(iBinder);
    }

    protected GoogleCertificatesApiStub() {
        // The descriptor given to the base class must match the one queried in asInterface.
        super("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
