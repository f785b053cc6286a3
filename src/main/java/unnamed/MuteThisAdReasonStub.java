/*
 * Binder stub for the IMuteThisAdReason interface descriptor, with a factory that turns an IBinder
 * into a DescriptionService.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MuteThisAdReasonStub extends BinderStub implements DescriptionService {
    protected MuteThisAdReasonStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    public static DescriptionService asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        // A local object that implements DescriptionService is returned as is; otherwise calls go
        // through a MuteThisAdReasonProxy.
        return queryLocalInterface instanceof DescriptionService
                ? (DescriptionService) queryLocalInterface
                : new MuteThisAdReasonProxy(binder);
    }
}
