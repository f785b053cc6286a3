/*
 * Binder interface that receives a list of loaded ad entries from across processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaha;

import java.util.List;

public interface AdsCallback extends IInterface {
    void onAdsLoaded(List<zzaha> list) throws RemoteException;
}
