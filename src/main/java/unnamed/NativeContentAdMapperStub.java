/*
 * Server-side binder stub for a native content ad mapper. handleTransaction maps each transaction
 * code to one abstract mapper method, reading any binder arguments from the request parcel. It
 * writes the no-exception header, then the result, to the reply parcel. Codes 2 to 16 and 19 to 22
 * are handled; any other code, including 17 and 18, returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeContentAdMapperStub extends BinderStub implements NativeContentMapper {
    public NativeContentAdMapperStub() {
        // The descriptor identifies this interface for binder calls, so a client proxy must use
        // the same string.
        super("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 2:
                String headline = getHeadline();
                // The header comes before every payload, so the caller's readException succeeds
                // before it reads the value.
                parcel2.writeNoException();
                parcel2.writeString(headline);
                return true;
            case 3:
                List images = getImages();
                parcel2.writeNoException();
                parcel2.writeList(images);
                return true;
            case 4:
                String body = getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 5:
                ImageDescriptor logo = getLogo();
                parcel2.writeNoException();
                // The logo goes across as an interface binder, not a parcelable.
                ParcelHelper.writeInterface(parcel2, logo);
                return true;
            case 6:
                String callToAction = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 7:
                String advertiser = getAdvertiser();
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                return true;
            case 8:
                recordImpression();
                parcel2.writeNoException();
                return true;
            case 9:
                // Reads one strong binder and wraps it with asInterface before passing it on.
                setClickListener(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 10:
                setOverrideClickHandling(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 11:
                boolean hasVideoContent = getHasVideoContent();
                parcel2.writeNoException();
                ParcelHelper.writeBoolean(parcel2, hasVideoContent);
                return true;
            case 12:
                boolean overrideImpressionRecording = getOverrideImpressionRecording();
                parcel2.writeNoException();
                ParcelHelper.writeBoolean(parcel2, overrideImpressionRecording);
                return true;
            case 13:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, extras);
                return true;
            case 14:
                handleClick(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 15:
                ObjectWrapper2 mediaContent = getMediaContent();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, mediaContent);
                return true;
            case 16:
                VideoController videoController = getVideoController();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, videoController);
                return true;
            case 19:
                AdMetadata adChoicesInfo = getAdChoicesInfo();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, adChoicesInfo);
                return true;
            case 20:
                ObjectWrapper2 mediaView = getMediaView();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, mediaView);
                return true;
            case 21:
                ObjectWrapper2 adChoicesContent = getAdChoicesContent();
                parcel2.writeNoException();
                ParcelHelper.writeParcelable(parcel2, adChoicesContent);
                return true;
            case 22:
                // Three binders are read in order, so the client must write them in the same
                // order.
                updateTracking(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            default:
                // False tells the caller this code was not handled here.
                return false;
        }
    }
}
