/*
 * Receives binder calls for the native ad view delegate interface and turns each numbered
 * transaction into a call on a NativeAdService method that a subclass implements. asInterface does
 * the reverse for callers. It gives the local object when the binder lives in this process and a
 * proxy otherwise. Each handled code reads its arguments from data in the order the sender wrote
 * them and writes a no-exception header to reply. Codes outside 1 to 9 return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdListenerStub extends BinderStub implements NativeAdService {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    /**
     * A null binder yields null instead of a proxy around nothing.
     */
    public static NativeAdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        return queryLocalInterface instanceof NativeAdService ? (NativeAdService) queryLocalInterface : new NativeAdViewDelegateProxy(binder);
    }

    @Override // unnamed.BinderStub
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // Java evaluates arguments left to right, so the string is read before the binder,
            // which matches the parcel layout.
            putAsset(data.readString(), ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
        } else if (code == 2) {
            ObjectWrapper2 adProvider = getAdProvider(data.readString());
            // The no-exception header must come before the result, because the reading side checks
            // for an exception before it reads the interface.
            reply.writeNoException();
			ParcelHelper.writeStrongInterface(reply, adProvider);
        } else if (code == 3) {
            onResume(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
        } else if (code == 4) {
            destroy();
            reply.writeNoException();
        } else if (code == 5) {
            setFlags(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()), data.readInt());
            reply.writeNoException();
        } else if (code == 6) {
            onPause(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
        } else if (code == 7) {
            attachContext(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
        } else if (code == 8) {
            IBinder readStrongBinder = data.readStrongBinder();
            AdCallback mediaContent = null;
            // A null binder reaches setCallback as null; otherwise the same local-or-proxy choice
            // as asInterface is made under the media content descriptor.
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                mediaContent = queryLocalInterface instanceof AdCallback ? (AdCallback) queryLocalInterface : new MediaContentProxy(readStrongBinder);
            }
            setCallback(mediaContent);
            reply.writeNoException();
        } else if (code != 9) {
            return false;
        } else {
            detachContext(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
        }
        return true;
    }
}
