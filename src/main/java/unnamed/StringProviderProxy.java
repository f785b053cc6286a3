package unnamed;

import android.os.IBinder;

/**
 * Binder proxy bound to the measurement IStringProvider interface descriptor; it adds no methods.
 */
public final class StringProviderProxy extends BinderProxy2 implements RemoteBidService {
	public StringProviderProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
	}
}
