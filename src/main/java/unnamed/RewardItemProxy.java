/*
 * Client-side binder proxy for the reward item interface. Each getter sends a transaction by code
 * and reads one value from the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardItemProxy extends BinderProxy2 implements RewardItem {
    public RewardItemProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final int getAmount() throws RemoteException {
        // Code 2 replies with the amount as an int. The reply is recycled after reading.
        Parcel transaction = transact(2, obtainParcel());
        int amount = transaction.readInt();
        transaction.recycle();
        return amount;
    }

    @Override
    public final String getType() throws RemoteException {
        // Code 1 replies with the type as a string.
        Parcel transaction = transact(1, obtainParcel());
        String type = transaction.readString();
        transaction.recycle();
        return type;
    }
}
