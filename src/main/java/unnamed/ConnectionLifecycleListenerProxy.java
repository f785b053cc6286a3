/*
 * Client-side binder proxy for the connection lifecycle listener interface named by the descriptor
 * string. Each callback gets a parcel from the BinderProxy base, writes its event into it with
 * ParcelHelper and sends it with a fixed transaction code: 2 for advertising, 5 for discovery, 3
 * for bandwidth and 4 for payload. The receiving side tells the callbacks apart only by these
 * codes, so changing one sends events to a different handler.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzef;
import com.google.android.gms.internal.nearby.zzeh;
import com.google.android.gms.internal.nearby.zzen;
import com.google.android.gms.internal.nearby.zzep;

public final class ConnectionLifecycleListenerProxy extends BinderProxy implements INearbyCallback
{
	public ConnectionLifecycleListenerProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
	}
	
	@Override
	public final void onAdvertisingResult(zzeh event) throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		ParcelHelper.writeParcelable(obtainParcel, event);
		this.transact(2, obtainParcel);
	}
	
	@Override
	public final void onDiscoveryResult(zzef event) throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		ParcelHelper.writeParcelable(obtainParcel, event);
		this.transact(5, obtainParcel);
	}
	
	@Override
	public final void onBandwidthEvent(zzen event) throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		ParcelHelper.writeParcelable(obtainParcel, event);
		this.transact(3, obtainParcel);
	}
	
	@Override
	public final void onPayloadEvent(zzep event) throws RemoteException {
		Parcel obtainParcel = this.obtainParcel();
		ParcelHelper.writeParcelable(obtainParcel, event);
		this.transact(4, obtainParcel);
	}
}
