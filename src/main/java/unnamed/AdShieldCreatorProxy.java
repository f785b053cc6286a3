/*
 * Client-side binder proxy that asks a remote creator, identified by the interface descriptor
 * passed to the base class, for an ad shield and returns the binder it sends back.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdShieldCreatorProxy extends BinderProxyBase implements RemoteService {
    public AdShieldCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
    }

    public final IBinder createAdShield(String name, ObjectWrapper wrapper) throws RemoteException {
        Parcel data = this.obtainData();
        data.writeString(name);
        ParcelHelper.writeInterface(data, wrapper);
        // Transaction code 1 selects the create call; the reply is recycled only after the strong
        // binder has been read from it.
        Parcel reply = this.transact(1, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }
}
