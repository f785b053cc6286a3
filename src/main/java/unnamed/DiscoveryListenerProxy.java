/*
 * Forwards discovery events to a remote listener over a binder. Each method writes its single
 * argument into a fresh parcel from obtainParcel and sends it with a fixed transaction code: 2 for
 * status, 4 for found and 3 for lost.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzer;
import com.google.android.gms.internal.nearby.zzet;
import com.google.android.gms.internal.nearby.zzfd;

public final class DiscoveryListenerProxy extends BinderProxy2 implements NearbyCallback {
    public DiscoveryListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
    }

    @Override
    public final void notifyStatus(zzer zzer) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, zzer);
        // The code sent is how the remote side tells the three events apart, so the codes must
        // stay as they are. Note that found uses 4 and lost uses 3, which is not the order the
        // methods appear in.
        transact(2, parcel);
    }

    @Override
    public final void notifyFound(zzfd zzfd) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, zzfd);
        transact(4, parcel);
    }

    @Override
    public final void notifyLost(zzet zzet) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, zzet);
        transact(3, parcel);
    }
}
