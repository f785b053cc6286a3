/*
 * Client-side binder proxy that forwards asset pack extraction callback events to a remote object
 * under the named callback interface descriptor. Each method gets a parcel from the base class,
 * writes its bundles in argument order and sends it with a fixed transaction code: 2 for
 * onProgress, 3 for onOpen and 4 for onClose. The receiving side must use the same codes and read
 * the bundles in the same order.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AssetPackExtractionCallbackProxy extends BinderProxy2 implements RemoteEventListener {
    public AssetPackExtractionCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
    }

    @Override
    public final void onProgress(Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel parcelT = obtainParcel();
        // The two bundles are written first then second, and the receiver reads them back in that
        // order.
        ParcelWriter.writeParcelable(parcelT, bundle);
        ParcelWriter.writeParcelable(parcelT, bundle2);
        sendTransaction(2, parcelT);
    }

    @Override
    public final void onOpen(Bundle bundle) throws RemoteException {
        Parcel parcelT = obtainParcel();
        ParcelWriter.writeParcelable(parcelT, bundle);
        sendTransaction(3, parcelT);
    }

    @Override
    public final void onClose(Bundle bundle) throws RemoteException {
        Parcel parcelT = obtainParcel();
        ParcelWriter.writeParcelable(parcelT, bundle);
        sendTransaction(4, parcelT);
    }
}
