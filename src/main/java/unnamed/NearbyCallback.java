/*
 * Binder interface with three callbacks, one each for a status, a found and a lost event, each
 * able to throw RemoteException across processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzer;
import com.google.android.gms.internal.nearby.zzet;
import com.google.android.gms.internal.nearby.zzfd;

public interface NearbyCallback extends IInterface {
    void notifyStatus(zzer event) throws RemoteException;

    void notifyFound(zzfd event) throws RemoteException;

    void notifyLost(zzet event) throws RemoteException;
}
