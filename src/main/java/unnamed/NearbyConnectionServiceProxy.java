/*
 * Client-side binder proxy for the Nearby connections service. Each method gets a parcel from the
 * base class, writes its one parameter object into it and sends it with a fixed transaction code.
 * The code alone selects the remote operation. None of the methods returns a value, and a failed
 * call surfaces as RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzfm;
import com.google.android.gms.internal.nearby.zzfq;
import com.google.android.gms.internal.nearby.zzfu;
import com.google.android.gms.internal.nearby.zzfy;
import com.google.android.gms.internal.nearby.zzgc;
import com.google.android.gms.internal.nearby.zzgg;
import com.google.android.gms.internal.nearby.zzgj;
import com.google.android.gms.internal.nearby.zzgm;
import com.google.android.gms.internal.nearby.zzm;
import com.google.android.gms.internal.nearby.zzq;
import com.google.android.gms.internal.nearby.zzu;

public final class NearbyConnectionServiceProxy extends BinderProxy implements ConnectionsServiceImpl {
    public NearbyConnectionServiceProxy(IBinder binder) {
        // The interface descriptor is handed to the base class together with the binder.
        super(binder, "com.google.android.gms.nearby.internal.connection.INearbyConnectionService");
    }

    @Override
    public final void acceptConnection(zzgj params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        // Codes in use: 2001 disconnect, 2002 send payload, 2003 start discovery, 2004 cancel
        // payload, 2005 reject, 2006 start advertising, 2007 stop all endpoints, 2008 stop
        // discovery, 2010 accept, 2011 request connection, 2012 stop advertising. Changing one
        // routes the call to a different remote operation.
        transact(2010, obtainParcel);
    }

    @Override
    public final void rejectConnection(zzfq params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2005, obtainParcel);
    }

    @Override
    public final void startDiscovery(zzgc params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // As in every method here, the parameter object is the only data written, so all arguments
        // of the operation must travel inside it.
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2003, obtainParcel);
    }

    @Override
    public final void startAdvertising(zzm params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2006, obtainParcel);
    }

    @Override
    public final void stopDiscovery(zzfu params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2008, obtainParcel);
    }

    @Override
    public final void stopAdvertising(zzq params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2012, obtainParcel);
    }

    @Override
    public final void sendPayload(zzgg params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2002, obtainParcel);
    }

    @Override
    public final void cancelPayload(zzgm params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2004, obtainParcel);
    }

    @Override
    public final void requestConnection(zzu params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2011, obtainParcel);
    }

    @Override
    public final void disconnectEndpoint(zzfy params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2001, obtainParcel);
    }

    @Override
    public final void stopAllEndpoints(zzfm params) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, params);
        transact(2007, obtainParcel);
    }
}
