/*
 * Binder proxy for IMuteThisAdReason: getDescription sends transaction code 1 with the parcel from
 * obtainParcel, reads one string from the reply and recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MuteThisAdReasonProxy extends BinderProxy2 implements DescriptionService {
    @Override
    public final String getDescription() throws RemoteException {
        Parcel reply = transact(1, obtainParcel());
        String description = reply.readString();
        reply.recycle();
        return description;
    }

    public MuteThisAdReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }
}
