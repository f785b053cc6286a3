/*
 * Server side of a binder interface for a native ad mapper: handleTransaction decodes an incoming
 * transaction code, calls the matching abstract getter or action supplied by a subclass, and
 * writes the reply. Each handled code writes a no-exception marker before any result, so the
 * caller can read a status first. Object results go out as strong binder interfaces, the extras
 * Bundle as a parcelable, and booleans through a helper. Unknown codes return false, leaving them
 * unhandled here.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class UnifiedNativeAdMapperStub extends BinderStub implements NativeAdProxy {
  public UnifiedNativeAdMapperStub() {
    super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
  }

  @Override
  public final boolean handleTransaction(int code, Parcel parcelData, Parcel parcelReply, int flags) throws RemoteException {
    // Code 1 has no case here, so it falls through to the false return along with any other
    // unlisted code.
    switch (code) {
      case 2:
        String str2 = getBody();
        // The no-exception marker must precede the payload; reversing the order would misalign the
        // caller's reads.
        parcelReply.writeNoException();
        parcelReply.writeString(str2);
        return true;
      case 3:
        List images = getImages();
        parcelReply.writeNoException();
        parcelReply.writeList(images);
        return true;
      case 4:
        String str4 = getCallToAction();
        parcelReply.writeNoException();
        parcelReply.writeString(str4);
        return true;
      case 5:
        ImageDescriptor image = getImage();
        parcelReply.writeNoException();
        // The image descriptor is written as a binder interface rather than as flattened data.
        ParcelHelper.writeStrongInterface(parcelReply, image);
        return true;
      case 6:
        String str6 = getAdvertiser();
        parcelReply.writeNoException();
        parcelReply.writeString(str6);
        return true;
      case 7:
        String str7 = getStore();
        parcelReply.writeNoException();
        parcelReply.writeString(str7);
        return true;
      case 8:
        double rating = getStarRating();
        parcelReply.writeNoException();
        parcelReply.writeDouble(rating);
        return true;
      case 9:
        String headline = getHeadline();
        parcelReply.writeNoException();
        parcelReply.writeString(headline);
        return true;
      case 10:
        String price = getPrice();
        parcelReply.writeNoException();
        parcelReply.writeString(price);
        return true;
      case 11:
        VideoController videoController = getVideoController();
        parcelReply.writeNoException();
        ParcelHelper.writeStrongInterface(parcelReply, videoController);
        return true;
      case 12:
        AdMetadata adMetadata = getMediaContent();
        parcelReply.writeNoException();
        ParcelHelper.writeStrongInterface(parcelReply, adMetadata);
        return true;
      case 13:
        ObjectWrapper2 wrapper = getAdChoicesContent();
        parcelReply.writeNoException();
        ParcelHelper.writeStrongInterface(parcelReply, wrapper);
        return true;
      case 14:
        ObjectWrapper2 wrapper2 = getMediaView();
        parcelReply.writeNoException();
        ParcelHelper.writeStrongInterface(parcelReply, wrapper2);
        return true;
      case 15:
        ObjectWrapper2 wrapper3 = getIcon();
        parcelReply.writeNoException();
        ParcelHelper.writeStrongInterface(parcelReply, wrapper3);
        return true;
      case 16:
        Bundle extras = getExtras();
        parcelReply.writeNoException();
        // The extras Bundle goes through the parcelable helper, so the reader must decode it the
        // same way.
        ParcelHelper.writeParcelable(parcelReply, extras);
        return true;
      case 17:
        boolean hasOverlay = hasOverlay();
        parcelReply.writeNoException();
        ParcelHelper.writeBoolean(parcelReply, hasOverlay);
        return true;
      case 18:
        boolean hasMediaContent = hasVideoContent();
        parcelReply.writeNoException();
        ParcelHelper.writeBoolean(parcelReply, hasMediaContent);
        return true;
      case 19:
        // Action-only codes write just the no-exception marker with no payload.
        destroy();
        parcelReply.writeNoException();
        return true;
      case 20:
        // The single argument arrives as a binder and is turned back into a wrapper interface
        // before the call.
        setMediaView(ObjectWrapper2.ObjectWrapperStub.asInterface(parcelData.readStrongBinder()));
        parcelReply.writeNoException();
        return true;
      case 21:
        // The three binders are read in argument order, which Java evaluates left to right, so
        // they must match the caller's write order.
        trackView(ObjectWrapper2.ObjectWrapperStub.asInterface(parcelData.readStrongBinder()), ObjectWrapper2.ObjectWrapperStub.asInterface(parcelData.readStrongBinder()), ObjectWrapper2.ObjectWrapperStub.asInterface(parcelData.readStrongBinder()));
        parcelReply.writeNoException();
        return true;
      case 22:
        handleClick(ObjectWrapper2.ObjectWrapperStub.asInterface(parcelData.readStrongBinder()));
        parcelReply.writeNoException();
        return true;
      case 23:
        float mediaProgress = getMediaProgress();
        parcelReply.writeNoException();
        parcelReply.writeFloat(mediaProgress);
        return true;
      case 24:
        float videoDuration = getVideoDuration();
        parcelReply.writeNoException();
        parcelReply.writeFloat(videoDuration);
        return true;
      case 25:
        float currentTime = getCurrentTime();
        parcelReply.writeNoException();
        parcelReply.writeFloat(currentTime);
        return true;
    }
    return false;
  }
}
