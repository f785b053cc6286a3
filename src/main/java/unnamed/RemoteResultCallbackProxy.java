/*
 * Client side of a binder interface: onResult writes the result string into a parcel and sends it
 * to the remote binder as transaction code 2, under the interface descriptor given to the
 * superclass.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteResultCallbackProxy extends BinderProxy2 implements RemoteResultCallback {
    public RemoteResultCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public final void onResult(String result) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeString(result);
        this.sendTransaction(2, data);
    }
}
