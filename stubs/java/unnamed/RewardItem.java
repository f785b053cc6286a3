package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Play services binder interface IRewardItem: the kind and amount of a reward.
 */
public interface RewardItem extends IInterface {
    String getType() throws RemoteException;

    int getAmount() throws RemoteException;
}
