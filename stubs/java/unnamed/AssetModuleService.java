package unnamed;

import android.os.IInterface;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the Play services binder interface IAssetModuleService of the asset pack service;
 * each call answers through the callback.
 */
public interface AssetModuleService extends IInterface {
    void startDownload(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException;

    void cancelDownload(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException;

    void removeSession(String pack, Bundle bundle, BundleResultCallback callback) throws RemoteException;

    void getSessionState(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException;

    void notifyChunksTransferred(String pack, List<Bundle> list, Bundle bundle, BundleResultCallback callback) throws RemoteException;

    void notifySessionFailed(String pack, Bundle bundle, BundleResultCallback callback) throws RemoteException;

    void requestDownloadInfo(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException;
}
