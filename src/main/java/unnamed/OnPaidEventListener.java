/*
 * A binder interface with one remote call that passes paid event info and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuo;

public interface OnPaidEventListener extends IInterface {
    void requestAd(zzuo paidEventInfo) throws RemoteException;
}
