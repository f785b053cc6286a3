/*
 * Client-side binder proxy for the IOnPaidEventListener interface: M0 writes the event into a
 * parcel and sends it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuo;

public final class OnPaidEventListenerProxy extends BinderProxy2 implements rg1 {
    public OnPaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void M0(zzuo event) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, event);
        transact(1, parcel);
    }
}
