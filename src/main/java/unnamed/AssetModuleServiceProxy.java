/*
 * Client-side binder proxy for the asset module service interface named in the constructor. Each
 * method writes the pack name, then its Bundle arguments, then the callback binder into a fresh
 * parcel, and sends it with a fixed transaction code. The write order must match the order the
 * service reads, so arguments cannot be reordered or dropped without breaking the exchange. None
 * of the methods returns data; the callback is passed as a binder the service can call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleServiceProxy extends BinderProxy implements AssetModuleService {

    public AssetModuleServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override
    public final void startDownload(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeParcelable(data, extras);
        data.writeStrongBinder((IBinder) callback);
        transact(9, data);
    }

    @Override
    public final void cancelDownload(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeParcelable(data, extras);
        data.writeStrongBinder((IBinder) callback);
        transact(7, data);
    }

    @Override
    public final void removeSession(String pack, Bundle bundle, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        ParcelHelper.writeParcelable(data, bundle);
        data.writeStrongBinder((IBinder) callback);
        transact(10, data);
    }

    @Override
    public final void getSessionState(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeParcelable(data, extras);
        data.writeStrongBinder((IBinder) callback);
        transact(6, data);
    }

    @Override
    public final void notifyChunksTransferred(String pack, List<Bundle> list, Bundle bundle, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        data.writeTypedList(list);
        ParcelHelper.writeParcelable(data, bundle);
        data.writeStrongBinder((IBinder) callback);
        transact(14, data);
    }

    @Override
    public final void notifySessionFailed(String pack, Bundle bundle, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        ParcelHelper.writeParcelable(data, bundle);
        data.writeStrongBinder((IBinder) callback);
        transact(5, data);
    }

    @Override
    public final void requestDownloadInfo(String pack, Bundle bundle, Bundle extras, BundleResultCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(pack);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeParcelable(data, extras);
        data.writeStrongBinder((IBinder) callback);
        transact(11, data);
    }

}
