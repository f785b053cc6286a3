/*
 * Client-side Binder proxy for an ads settings manager: each method packs its arguments into a
 * fresh Parcel from obtainParcel, in a fixed order, and sends it with its own transaction code.
 * Setters go through transactVoid; getters go through transactWithReply, read one value from the
 * reply and recycle it before returning. Argument order and codes must match how the remote side
 * unpacks each call, so neither can change on one side only.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaha;
import com.google.android.gms.internal.ads.zzyy;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingsProxy extends BinderProxy2 implements MobileAdsSettingsManager {

    public MobileAdsSettingsProxy(IBinder iBinder) {
        // Interface name handed to the base class together with the binder.
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final void setUserAgent(String str) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        transactVoid(10, data);
    }

    @Override
    public final void setAppMuted(boolean z) throws RemoteException {
        Parcel data = obtainParcel();
        // The boolean goes through ParcelHelper so that its encoding matches ParcelHelper.readBoolean
        // on the reading side.
        ParcelHelper.writeBoolean(data, z);
        transactVoid(4, data);
    }

    @Override
    public final void setAppId(String str) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        transactVoid(3, data);
    }

    @Override
    public final float getAppVolume() throws RemoteException {
        // The request carries no arguments; only the code selects the call.
        Parcel reply = transactWithReply(7, obtainParcel());
        float readFloat = reply.readFloat();
        // The value is read before recycling, since a recycled Parcel must not be read again.
        reply.recycle();
        return readFloat;
    }

    @Override
    public final void setAppVolume(float f) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(f);
        transactVoid(2, data);
    }

    @Override
    public final boolean isAppMuted() throws RemoteException {
        Parcel reply = transactWithReply(8, obtainParcel());
        boolean muted = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return muted;
    }

    @Override
    public final void initializeAdapter(String str, ObjectWrapper2 wrapper) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        // Written after the string, in the order the remote side reads them.
        ParcelHelper.writeStrongInterface(data, wrapper);
        transactVoid(6, data);
    }

    @Override
    public final List<zzaha> getAdapterInfos() throws RemoteException {
        Parcel reply = transactWithReply(13, obtainParcel());
        // zzaha.CREATOR rebuilds each item of the typed list in the reply.
        ArrayList infos = reply.createTypedArrayList(zzaha.CREATOR);
        reply.recycle();
        return infos;
    }

    @Override
    public final void setAdMetadataListener(VideoOptions videoOptions) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, videoOptions);
        transactVoid(11, data);
    }

    @Override
    public final String getVersionString() throws RemoteException {
        Parcel reply = transactWithReply(9, obtainParcel());
        String fact = reply.readString();
        reply.recycle();
        return fact;
    }

    @Override
    public final void setAppEventListener(AdsCallback listener) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, listener);
        transactVoid(12, data);
    }

    @Override
    public final void initialize() throws RemoteException {
        transactVoid(1, obtainParcel());
    }

    @Override
    public final void loadAd(ObjectWrapper2 wrapper, String str) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, wrapper);
        // Here the wrapper comes first and the string second, the reverse of initializeAdapter.
        data.writeString(str);
        transactVoid(5, data);
    }

    @Override
    public final void setRequestConfiguration(zzyy configuration) throws RemoteException {
        Parcel data = obtainParcel();
        // The configuration is sent as a Parcelable through ParcelHelper rather than as a binder
        // interface.
        ParcelHelper.writeParcelable(data, configuration);
        transactVoid(14, data);
    }
}
