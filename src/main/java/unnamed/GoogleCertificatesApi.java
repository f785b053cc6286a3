package unnamed;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.common.internal.IGoogleCertificatesApi.
 */
public interface GoogleCertificatesApi extends IInterface {
}
