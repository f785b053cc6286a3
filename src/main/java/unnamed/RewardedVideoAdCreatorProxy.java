/*
 * Sends calls over an IBinder under the rewarded video ad creator interface descriptor given to
 * the de1 constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedVideoAdCreatorProxy extends de1 implements tc1 {
    public RewardedVideoAdCreatorProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
    }

    @Override
    public final IBinder R3(final z51 objectWrapper2, final w91 videoOptions, final int n) throws RemoteException {
        final Parcel data = this.T();
        // The two objects and the int are written in the order the remote side reads them for
        // transaction 1. The strong binder is read before the reply is recycled, and the parcel
        // must not be used after that.
        ee1.c(data, objectWrapper2);
        ee1.c(data, videoOptions);
        data.writeInt(n);
        final Parcel reply = this.h0(1, data);
        final IBinder strongBinder = reply.readStrongBinder();
        reply.recycle();
        return strongBinder;
    }
}
