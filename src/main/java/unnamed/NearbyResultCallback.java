/*
 * Binder interface whose single call delivers a zzez result and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzez;

public interface NearbyResultCallback extends IInterface {
    void onResult(zzez result) throws RemoteException;
}
