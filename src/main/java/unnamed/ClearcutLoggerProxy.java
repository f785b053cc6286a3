/*
 * Client-side Binder proxy for a remote logging service. logEvent packs the interface token, the
 * event and an optional extension into a Parcel and sends it as a one-way transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.clearcut.zze;

public final class ClearcutLoggerProxy implements ClearcutLoggerInterface, IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ClearcutLoggerProxy(IBinder remote) {
        this.remote = remote;
        this.descriptor = "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void logEvent(ClearcutCallbacks logEventParcelable, zze extensionProto) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The interface token lets the receiving stub check that the call is meant for this
        // descriptor.
        data.writeInterfaceToken(this.descriptor);

        ParcelHelper.write(data, logEventParcelable);
        // The 0 or 1 flag tells the receiver whether an extension object follows in the parcel.
        if (extensionProto == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            extensionProto.writeToParcel(data, 0);
        }

        try {
            // FLAG_ONEWAY with a null reply parcel returns without waiting for the service. The
            // finally block recycles the parcel even when transact throws.
            this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
