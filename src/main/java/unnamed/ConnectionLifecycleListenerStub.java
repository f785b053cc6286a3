/*
 * Receives binder transactions for the nearby connection lifecycle interface named in the
 * constructor and turns each into a call on the abstract ConnectionLifecycleCallbacks methods.
 * handleTransaction reads one parcelable argument, using the creator for that transaction's type,
 * and passes it to the matching callback.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzef;
import com.google.android.gms.internal.nearby.zzeh;
import com.google.android.gms.internal.nearby.zzen;
import com.google.android.gms.internal.nearby.zzep;

public abstract class ConnectionLifecycleListenerStub extends BinderStub implements ConnectionLifecycleCallbacks {
    public ConnectionLifecycleListenerStub() {
        super("com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 2 goes to onConnectionInitiated, 3 to onConnectionResult, 4 to onDisconnected and 5
        // to onBandwidthChanged; any other code returns false without running a callback, and the
        // reply parcel is never written.
        if (code != 2) {
            if (code != 3) {
                if (code != 4) {
                    if (code != 5) {
                        return false;
                    }
                    onBandwidthChanged(ParcelHelper.readParcelable(data, zzef.CREATOR));
                    return true;
                }
                onDisconnected(ParcelHelper.readParcelable(data, zzep.CREATOR));
                return true;
            }
            onConnectionResult(ParcelHelper.readParcelable(data, zzen.CREATOR));
            return true;
        }
        onConnectionInitiated(ParcelHelper.readParcelable(data, zzeh.CREATOR));
        return true;
    }
}
