/*
 * Client-side Binder proxy that marshals two remote calls under the interface descriptor passed to
 * the base class. Each method writes its arguments into a fresh data parcel in a fixed order
 * (token, string, int, token), sends it with a transaction code and reads a token back from the
 * reply, so the receiving side must read in that same order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the IDynamiteLoaderV2 interface.
 */
public final class DynamiteLoaderProxy2 extends RemoteProxyBase implements IRemoteAdViewHandler {

    public DynamiteLoaderProxy2(final IBinder proxy) {
        super(proxy, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ParcelToken createAdOverlay(ParcelToken wrappedActivityContext, String str, int version, ParcelToken nativeOverlayFrame) throws RemoteException {
        Parcel dataParcel = obtainData();
        ParcelHelper.writeInterface(dataParcel, wrappedActivityContext);
        dataParcel.writeString(str);
        dataParcel.writeInt(version);
        ParcelHelper.writeInterface(dataParcel, nativeOverlayFrame);
        // Transaction code 2 selects this call on the remote side; attachAdOverlay uses code 3.
        return StringUtils.readParcelToken(transactAndReadReply(2, dataParcel));
    }

    @Override
    public final ParcelToken attachAdOverlay(ParcelToken adOverlayToken, String containerId, int minVersion, ParcelToken attachToken) throws RemoteException {
        Parcel dataParcel = obtainData();
        ParcelHelper.writeInterface(dataParcel, adOverlayToken);
        dataParcel.writeString(containerId);
        dataParcel.writeInt(minVersion);
        ParcelHelper.writeInterface(dataParcel, attachToken);
        return StringUtils.readParcelToken(transactAndReadReply(3, dataParcel));
    }
}
