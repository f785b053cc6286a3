/*
 * Binder proxy that forwards two callback events to a remote listener, each written as a
 * Parcelable into a fresh Parcel and sent through transactVoid, with code 3 for onEndpointFound
 * and code 2 for onConnectionResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzev;
import com.google.android.gms.internal.nearby.zzex;

public final class PayloadListenerProxy extends BinderProxy implements NearbyCallbackService {

    public PayloadListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.internal.connection.IPayloadListener");
    }

    @Override
    public final void onEndpointFound(zzex event) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, event);
        transactVoid(3, data);
    }

    @Override
    public final void onConnectionResult(zzev event) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, event);
        transactVoid(2, data);
    }
}
