/*
 * Reads image data from a binder object. Each getter calls h0 with its own code (1 bitmap wrapper,
 * 2 Uri, 3 scale, 4 width, 5 height) and the parcel from T(), then reads one value from the
 * returned Parcel.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ImageDescriptorProxy extends BinderProxy2 implements ImageDescriptor {
    public ImageDescriptorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override
    public final RemoteObjectWrapper getBitmapWrapper() throws RemoteException {
        // Unlike the other getters, this one passes the reply on to StringUtils.e instead of
        // recycling it here.
        return StringUtils.e(h0(1, T()));
    }

    @Override
    public final int getHeight() throws RemoteException {
        Parcel reply = h0(5, T());
        int i = reply.readInt();
        // Recycled only after the value is read, since a recycled Parcel must not be read again.
        reply.recycle();
        return i;
    }

    @Override
    public final double getScale() throws RemoteException {
        Parcel reply = h0(3, T());
        double d = reply.readDouble();
        reply.recycle();
        return d;
    }

    @Override
    public final Uri getUri() throws RemoteException {
        Parcel reply = h0(2, T());
        // Reads the Uri through Uri.CREATOR, using the typed-parcelable layout.
        Uri uri = ParcelHelper.readTyped(reply, Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override
    public final int getWidth() throws RemoteException {
        Parcel reply = h0(4, T());
        int i = reply.readInt();
        reply.recycle();
        return i;
    }
}
