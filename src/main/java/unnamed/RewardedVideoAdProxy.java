/*
 * Client-side Binder proxy for a remote rewarded video ad service. Each method gets a parcel from
 * obtainParcel, writes its arguments through Parcel or ParcelHelper and sends it under a fixed
 * transaction code. Commands and setters use transactVoid; getters use transactForReply, read one
 * value and recycle the reply. Any call can throw RemoteException, and the codes and argument
 * order must match the service side exactly.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzast;

public final class RewardedVideoAdProxy extends BinderProxy2 implements RewardedAdService2 {
    public RewardedVideoAdProxy(IBinder iBinder) {
        // The interface descriptor given to the superclass names the remote interface; the service
        // must use the same string.
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }

    @Override // unnamed.RewardedAdService2
    public final String getUserId() throws RemoteException {
        // The value is read out before recycle, since a recycled parcel goes back to the pool for
        // reuse.
        Parcel reply = transactForReply(12, obtainParcel());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // unnamed.RewardedAdService2
    public final Bundle getInfo() throws RemoteException {
        Parcel reply = transactForReply(15, obtainParcel());
        // Reads a Bundle through ParcelHelper, which also handles its encoding in the reply.
        Bundle bundle = (Bundle) ParcelHelper.readTyped(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override // unnamed.RewardedAdService2
    public final void setUserId(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        // setUserId, setCustomDataString and setCustomDataKey each write a single string;
        // Parcel.writeString also accepts null.
        parcel.writeString(str);
        transactVoid(13, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void setCustomData(AdRequestParcel adRequestParcel) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Listener, option and request-object arguments go through ParcelHelper.writeInterface
        // rather than being written as values.
        ParcelHelper.writeInterface(parcel, adRequestParcel);
        transactVoid(14, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void setAdListener(ObjectWrapper2 objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper2);
        transactVoid(10, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void setCustomDataString(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transactVoid(19, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void setAdMetadataListener(ObjectWrapper2 objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper2);
        transactVoid(11, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final AdAdapterInfo getVideoController() throws RemoteException {
        Parcel reply = transactForReply(21, obtainParcel());
        // The reply holds a binder, which AdAdapterInfoStub.asInterface turns into an
        // AdAdapterInfo.
        AdAdapterInfo info = AdAdapterInfoStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return info;
    }

    @Override // unnamed.RewardedAdService2
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactForReply(20, obtainParcel());
        // isReady and isLoaded use different codes but decode the reply the same way, through
        // ParcelHelper.readBoolean.
        boolean ready = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return ready;
    }

    @Override // unnamed.RewardedAdService2
    public final void setRewardedAdCallbackEvent(RemoteIntListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactVoid(3, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void loadAd(zzast request) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Unlike the listener setters, loadAd writes its request as a Parcelable value, not as an
        // interface.
        ParcelHelper.writeParcelable(parcel, request);
        transactVoid(1, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void setImmersiveMode(boolean z) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBoolean(parcel, z);
        transactVoid(34, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void destroy() throws RemoteException {
        // destroy, pause, resume and show send only what obtainParcel puts in the parcel.
        transactVoid(8, obtainParcel());
    }

    @Override // unnamed.RewardedAdService2
    public final void setRewardListener(ObjectWrapper2 objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper2);
        transactVoid(18, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final boolean isLoaded() throws RemoteException {
        Parcel reply = transactForReply(5, obtainParcel());
        boolean loaded = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return loaded;
    }

    @Override // unnamed.RewardedAdService2
    public final void setRewardedAdCallback(AdLoadOptions adLoadOptions) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, adLoadOptions);
        transactVoid(16, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void pause() throws RemoteException {
        transactVoid(6, obtainParcel());
    }

    @Override // unnamed.RewardedAdService2
    public final void resume() throws RemoteException {
        transactVoid(7, obtainParcel());
    }

    @Override // unnamed.RewardedAdService2
    public final void show() throws RemoteException {
        transactVoid(2, obtainParcel());
    }

    @Override // unnamed.RewardedAdService2
    public final void setOnCustomRenderListener(ObjectWrapper2 objectWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, objectWrapper2);
        transactVoid(9, parcel);
    }

    @Override // unnamed.RewardedAdService2
    public final void setCustomDataKey(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transactVoid(17, parcel);
    }
}
