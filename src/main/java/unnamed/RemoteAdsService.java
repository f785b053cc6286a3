/*
 * Binder interface to a remote ad loader. Every call may fail with RemoteException, and loadAd
 * also takes an int request id.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuj;

public interface RemoteAdsService extends IInterface {
    String getAdUnitId() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void loadAd(zzuj request, int requestId) throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    void setAdRequest(zzuj request) throws RemoteException;
}
