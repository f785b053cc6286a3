/*
 * Binder callback interface for endpoint discovery and connection results; both calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzev;
import com.google.android.gms.internal.nearby.zzex;

public interface NearbyCallbackService extends IInterface {
    void onEndpointFound(zzex info) throws RemoteException;

    void onConnectionResult(zzev result) throws RemoteException;
}
