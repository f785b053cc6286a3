/*
 * Binder callback interface that reports results as Bundles: a result pair, an error pair, one
 * Bundle or a list of them.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface BundleResultCallback extends IInterface {
    void onResult(Bundle bundle, Bundle unused) throws RemoteException;

    void onError(Bundle bundle, Bundle unused) throws RemoteException;

    void onSingle(Bundle bundle) throws RemoteException;

    void onBatch(List<Bundle> list) throws RemoteException;
}
