/*
 * Client-side Binder proxy for the IUnifiedNativeAdMapper interface descriptor. Each method takes
 * a parcel from obtainParcel, writes any arguments, and sends it under a fixed transaction code.
 * Calls go through transactWithoutResult, or through transactForReply, whose reply is read and
 * then recycled. Argument and reply layouts must match what the remote side reads and writes for
 * the same code, so reordering writes or reads breaks the call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedNativeAdMapperProxy extends BinderProxy2 implements NativeAdProxy {

    public UnifiedNativeAdMapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    public final void trackView(ObjectWrapper2 view, ObjectWrapper2 clickableViews, ObjectWrapper2 otherViews) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        // The three wrappers are written in the order view, clickable views, other views, and that
        // order must match the remote side's reads for code 21.
        ParcelHelper.writeStrongInterface(parcel, view);
        ParcelHelper.writeStrongInterface(parcel, clickableViews);
        ParcelHelper.writeStrongInterface(parcel, otherViews);
        this.transactWithoutResult(21, parcel);
    }

    @Override
    public final void destroy() throws RemoteException {
        Parcel parcel = this.obtainParcel();

        // destroy sends the parcel without writing any arguments.
        this.transactWithoutResult(19, parcel);
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        // The request parcel comes from obtainParcel; the reply parcel returned by
        // transactForReply is the one recycled, and it carries a single float.
        Parcel reply = this.transactForReply(25, this.obtainParcel());
        float result = reply.readFloat();

        reply.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper2 getMediaView() throws RemoteException {
        // Builders.readWrapper turns the reply into an ObjectWrapper2; this method does not
        // recycle the reply itself.
        return Builders.readWrapper(this.transactForReply(14, this.obtainParcel()));
    }

    @Override
    public final void setMediaView(ObjectWrapper2 wrapper) throws RemoteException {
        Parcel parcel = this.obtainParcel();

        ParcelHelper.writeStrongInterface(parcel, wrapper);
        this.transactWithoutResult(20, parcel);
    }

    @Override
    public final ObjectWrapper2 getAdChoicesContent() throws RemoteException {
        return Builders.readWrapper(this.transactForReply(13, this.obtainParcel()));
    }

    @Override
    public final boolean hasVideoContent() throws RemoteException {
        Parcel reply = this.transactForReply(18, this.obtainParcel());
        // The boolean is read through ParcelHelper.readBoolean, which must match how the remote
        // side writes it.
        boolean result = ParcelHelper.readBoolean(reply);

        reply.recycle();
        return result;
    }

    @Override
    public final float getMediaProgress() throws RemoteException {
        Parcel reply = this.transactForReply(23, this.obtainParcel());
        float result = reply.readFloat();

        reply.recycle();
        return result;
    }

    @Override
    public final void handleClick(ObjectWrapper2 wrapper) throws RemoteException {
        Parcel parcel = this.obtainParcel();

        // handleClick, setMediaView and trackView write their wrappers with writeStrongInterface
        // and expect no reply.
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        this.transactWithoutResult(22, parcel);
    }

    @Override
    public final String getBody() throws RemoteException {
        // Text fields such as body, advertiser, call to action, price, store and headline each
        // come back as one string from readString, which may be null.
        Parcel reply = this.transactForReply(2, this.obtainParcel());
        String result = reply.readString();

        reply.recycle();
        return result;
    }

    @Override
    public final AdMetadata getMediaContent() throws RemoteException {
        Parcel reply = this.transactForReply(12, this.obtainParcel());
        // The reply holds a strong binder, which AdMetadataStub.asInterface turns into an
        // AdMetadata interface.
        AdMetadata result = AdMetadataStub.asInterface(reply.readStrongBinder());

        reply.recycle();
        return result;
    }

    @Override
    public final String getAdvertiser() throws RemoteException {
        Parcel reply = this.transactForReply(6, this.obtainParcel());
        String result = reply.readString();

        reply.recycle();
        return result;
    }

    @Override
    public final VideoControllerBinder getVideoController() throws RemoteException {
        Parcel reply = this.transactForReply(11, this.obtainParcel());
        // Same pattern as getMediaContent, with VideoControllerStub converting the binder.
        VideoControllerBinder result = VideoControllerStub.asInterface(reply.readStrongBinder());

        reply.recycle();
        return result;
    }

    @Override
    public final float getVideoDuration() throws RemoteException {
        Parcel reply = this.transactForReply(24, this.obtainParcel());
        float result = reply.readFloat();

        reply.recycle();
        return result;
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        Parcel reply = this.transactForReply(4, this.obtainParcel());
        String result = reply.readString();

        reply.recycle();
        return result;
    }

    @Override
    public final List getImages() throws RemoteException {
        Parcel reply = this.transactForReply(3, this.obtainParcel());
        // The list is read with the ParcelHelper class loader so its elements can be unparcelled.
        ArrayList result = reply.readArrayList(ParcelHelper.classLoader);

        // readArrayList builds a new list before the recycle, so the returned list stays usable
        // after the reply is released.
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel reply = this.transactForReply(16, this.obtainParcel());
        // ParcelHelper.readParcelable reads the Bundle using Bundle.CREATOR.
        Bundle result = ParcelHelper.readParcelable(reply, Bundle.CREATOR);

        reply.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper2 getIcon() throws RemoteException {
        return Builders.readWrapper(this.transactForReply(15, this.obtainParcel()));
    }

    @Override
    public final String getPrice() throws RemoteException {
        Parcel reply = this.transactForReply(10, this.obtainParcel());
        String result = reply.readString();

        reply.recycle();
        return result;
    }

    @Override
    public final ImageDescriptor getImage() throws RemoteException {
        Parcel reply = this.transactForReply(5, this.obtainParcel());
        // Returns an ImageDescriptor interface wrapping the binder from the reply.
        ImageDescriptor result = ImageDescriptorStub.asInterface(reply.readStrongBinder());

        reply.recycle();
        return result;
    }

    @Override
    public final double getStarRating() throws RemoteException {
        Parcel reply = this.transactForReply(8, this.obtainParcel());
        // The star rating comes back as a double, unlike the float timing values.
        double result = reply.readDouble();

        reply.recycle();
        return result;
    }

    @Override
    public final String getStore() throws RemoteException {
        Parcel reply = this.transactForReply(7, this.obtainParcel());
        String result = reply.readString();

        reply.recycle();
        return result;
    }

    @Override
    public final String getHeadline() throws RemoteException {
        Parcel reply = this.transactForReply(9, this.obtainParcel());
        String result = reply.readString();

        reply.recycle();
        return result;
    }

    @Override
    public final boolean hasOverlay() throws RemoteException {
        // Read the same way as hasVideoContent, under its own code.
        Parcel reply = this.transactForReply(17, this.obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);

        reply.recycle();
        return result;
    }
}
