/*
 * Binder stub for the payload listener interface that unparcels incoming transactions and routes
 * them to the abstract callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzev;
import com.google.android.gms.internal.nearby.zzex;

public abstract class PayloadCallbackStub extends BinderBase implements NearbyCallbackService {

    public PayloadCallbackStub() {
        super("com.google.android.gms.nearby.internal.connection.IPayloadListener");
    }

    @Override
    public final boolean dispatchTransaction(
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 2 reads a zzev and calls onConnectionResult, and code 3 reads a zzex and calls
        // onEndpointFound; any other code returns false, leaving the transaction unhandled.
        switch (code) {
            case 2:
                onConnectionResult(
                        ParcelHelper.readParcelable(data, zzev.CREATOR));
                return true;
            case 3:
                onEndpointFound(
                        ParcelHelper.readParcelable(data, zzex.CREATOR));
                return true;
            default:
                return false;
        }
    }

}
