/*
 * Binder stub for the mediation native app-install ad mapper. handleTransaction decodes each
 * incoming transaction code, calls the matching abstract getter or action on the subclass, and
 * writes the reply. Each handled code writes the no-exception header before any payload, and codes
 * outside 2 to 22 return false so the binder layer treats them as unhandled. Subclasses supply the
 * ad fields and the tracking and click actions.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeAppInstallAdMapperStub extends BinderStub implements NativeAdCallbackInterface {
    public NativeAppInstallAdMapperStub() {
        // This interface descriptor must match the one the remote proxy uses, or its transactions
        // will not be accepted.
        super("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str;
        // There is no case for code 1. Codes 2 to 9 return ad text, images, the icon or the
        // rating, and codes 10 to 22 handle impressions, clicks, view tracking and further
        // objects.
        switch (i) {
            case 2:
                str = getHeadline();
                // The proxy reads the exception header before the value, so writeNoException has
                // to come first.
                parcel2.writeNoException();
                parcel2.writeString(str);
                break;
            case 3:
                List images = getImages();
                parcel2.writeNoException();
                // The image list is written with writeList, so each element must be a type that a
                // Parcel can write.
                parcel2.writeList(images);
                break;
            case 4:
                str = getBody();
                parcel2.writeNoException();
                parcel2.writeString(str);
                break;
            case 5:
                ImageDescriptor icon = getIcon();
                parcel2.writeNoException();
                // Interfaces go as binders; ParcelHelper handles null.
                ParcelHelper.writeInterface(parcel2, icon);
                break;
            case 6:
                str = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(str);
                break;
            case 7:
                double starRating = getStarRating();
                parcel2.writeNoException();
                // The star rating goes out as a raw double, with no null form.
                parcel2.writeDouble(starRating);
                break;
            case 8:
                str = getStore();
                parcel2.writeNoException();
                parcel2.writeString(str);
                break;
            case 9:
                str = getPrice();
                parcel2.writeNoException();
                parcel2.writeString(str);
                break;
            case 10:
                // An impression has only the header as its reply, with no payload.
                recordImpression();
                parcel2.writeNoException();
                break;
            case 11:
                // A single strong binder is read and wrapped as an ObjectWrapper before the call.
                handleClick(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 12:
                trackView(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 13:
                boolean overrideImpressionRecording = getOverrideImpressionRecording();
                parcel2.writeNoException();
                // Booleans are written through ParcelHelper so the encoding matches what the
                // reader expects.
                ParcelHelper.writeBoolean(parcel2, overrideImpressionRecording);
                break;
            case 14:
                boolean overrideClickHandling = getOverrideClickHandling();
                parcel2.writeNoException();
                ParcelHelper.writeBoolean(parcel2, overrideClickHandling);
                break;
            case 15:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                // The extras Bundle goes through writeParcelable, which is expected to encode a
                // null Bundle as well.
                ParcelHelper.writeParcelable(parcel2, extras);
                break;
            case 16:
                // untrackView reads its view the same way as trackView in code 12.
                untrackView(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case 17:
                VideoControllerInterface videoController = getVideoController();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, videoController);
                break;
            case 18:
                ObjectWrapper2 adChoicesContent = getAdChoicesContent();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, adChoicesContent);
                break;
            case 19:
                AttributionInfo attributionInfo = getAttributionInfo();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, attributionInfo);
                break;
            case 20:
                ObjectWrapper2 mediaView = getMediaView();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, mediaView);
                break;
            case 21:
                ObjectWrapper2 adView = getAdView();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, adView);
                break;
            case 22:
                // The three binders are read in the order the caller wrote them, and arguments are
                // evaluated left to right, so their order must not change.
                trackViews(ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            default:
                // Returning false tells the binder layer this code was not handled here.
                return false;
        }
        return true;
    }
}
