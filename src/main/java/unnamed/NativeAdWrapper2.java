/*
 * Wraps a native ad interface reached over Binder. The constructor turns each image into an
 * AdImageWrapper and wraps the info descriptor as the main image. getNativeAdData fetches the ad
 * choices object on every call. Each remote call sits in its own try block, so a RemoteException
 * is passed to DeviceUtils.D2 and leaves only that part empty or null.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything coming from the real ad is wrapped inside this class.
 */
public final class NativeAdWrapper2 extends LegacyBase
{
    public final NativeAdInterface delegate;

    public final List<Descriptor.SecondaryVariant> images = new ArrayList<>();
    public final AdImageWrapper mainImage;
    public final GuardedValueHolder valueHolder = new GuardedValueHolder();

    public NativeAdWrapper2(final NativeAdInterface nativeAdInterface) {
        delegate = nativeAdInterface;

        try {

            final List images = nativeAdInterface.getImages();
            if (images != null) {

                for (final Object nativeAdImage : images) {

                    ImageDescriptor image = null;
                    // Only IBinder entries are converted; any other element is skipped.
                    if (nativeAdImage instanceof IBinder) {

                        final IBinder iBinder = (IBinder) nativeAdImage;
                        if (iBinder != null) {

                            // A local object that already implements ImageDescriptor is used
                            // directly; otherwise the binder is wrapped in i71.
                            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (queryLocalInterface instanceof ImageDescriptor) {
                                image = (ImageDescriptor)queryLocalInterface;
                            }
                            else {
                                image = new i71(iBinder);
                            }

                        }

                    }

                    if (image != null) {
                        this.images.add(new AdImageWrapper(image));
                    }

                }

            }

        } catch (RemoteException m) {
            // A failure partway through the list keeps the images added before the exception.
            DeviceUtils.D2("", m);
        }


        // mainImage stays null when getInfo returns null or throws.
        AdImageWrapper mainImage = null;
        try {
            final ImageDescriptor info = delegate.getInfo();
            if (info != null) {
                mainImage = new AdImageWrapper(info);
            }
        } catch (RemoteException m) {
            DeviceUtils.D2("", m);
        }

        this.mainImage = mainImage;
        try {
            if (delegate.getIcon() != null) {
                new NativeAdMediaProxy(delegate.getIcon());
            }
        } catch (RemoteException e) {
            DeviceUtils.D2("", e);
        }

    }

    @Override
    public final Object getNativeAdData() {

        Object adChoices = null;
        try {
            // Returns null when this remote call fails.
            adChoices = delegate.getAdChoices();
        } catch (RemoteException e) {
            DeviceUtils.D2("", e);
        }

        return adChoices;

    }

}
