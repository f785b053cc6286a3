/*
 * Binder stub base for a remote ad-shield creator interface. fromBinder turns an IBinder into a
 * RemoteService: it returns null for a null binder, reuses a same-process implementation when one
 * is registered under the descriptor, and otherwise wraps the binder in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdShieldCreatorStub extends BinderStub implements RemoteService {
    public AdShieldCreatorStub() {
        super("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
    }

    public static RemoteService fromBinder(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
        if (queryLocalInterface instanceof RemoteService) {
            return (RemoteService) queryLocalInterface;
        }
        return new AdShieldCreatorProxy(iBinder);
    }
}
