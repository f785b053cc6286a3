/*
 * Binder stub for the IStartAdvertisingResultListener descriptor that turns incoming transactions
 * into result callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzez;

public abstract class StartAdvertisingResultListenerStub extends BinderBase implements NearbyResultCallback {
    public StartAdvertisingResultListenerStub() {
        super("com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 2 is handled: it reads a typed zzez from the parcel and passes it to onResult.
        // Other codes return false.
        if (code != 2) {
            return false;
        }
        onResult(ParcelHelper.readTyped(data, zzez.CREATOR));
        return true;
    }
}
