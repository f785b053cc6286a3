/*
 * Adapts a ScreenTransition to the NativeAdMapperBase interface. Text, URLs, extras and the
 * enabled and image flags are read straight from the wrapped object. Images are converted into
 * NativeImage values, and the view binding is handed to the wrapped object's shared-element
 * mapping. The remaining members return fixed defaults.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NativeAdWrapper extends NativeAdMapperBase {

    public final ScreenTransition nativeAd;

    public NativeAdWrapper(ScreenTransition nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void bindViews(ObjectWrapper2 viewWrapper, ObjectWrapper2 viewBoundary, ObjectWrapper2 storeBoundary) {
        // Both boundary wrappers must unwrap to HashMap, otherwise a ClassCastException is thrown.
        HashMap viewCopy = (HashMap) ObjectWrapper.unwrap(viewBoundary);
        HashMap storeCopy = (HashMap) ObjectWrapper.unwrap(storeBoundary);
        nativeAd.mapSharedElements((View) ObjectWrapper.unwrap(viewWrapper), viewCopy, storeCopy);
    }

    /**
     * Deliberately empty; the wrapped object receives no impression call.
     */
    @Override
    public final void recordImpression() {
    }

    @Override
    public final float getAspectRatio() {
        // Fixed at 0 for aspect ratio; getCurrentTime and getVideoDuration likewise always return
        // 0.
        return 0;
    }

    /**
     * No media view or attribution view is supplied; both getters return null.
     */
    @Override
    public final ObjectWrapper2 getMediaView() {
        return null;
    }

    @Override
    public final void untrackView(ObjectWrapper2 viewWrapper) {
        View imgView = (View) ObjectWrapper.unwrap(viewWrapper);
    }

    @Override
    public final ObjectWrapper2 getAttributionView() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return nativeAd.isEnabled;
    }

    @Override
    public final float getCurrentTime() {
        return 0;
    }

    @Override
    public final void trackView(ObjectWrapper2 viewWrapper) {
        View imgView = (View) ObjectWrapper.unwrap(viewWrapper);
    }

    @Override
    public final String getTransitionName() {
        return nativeAd.transitionName;
    }

    @Override
    public final AdMetadata getAdMetadata() {
        return null;
    }

    @Override
    public final String getSubtitle() {
        return nativeAd.subtitle;
    }

    @Override
    public final VideoController getVideoController() {
        // Returns null when the wrapped object has no controller holder; otherwise the holder's
        // current controller.
        VideoControllerHolder holder = nativeAd.videoControllerHolder;
        if (holder != null) {
            return holder.getController();
        }
        return null;
    }

    @Override
    public final float getVideoDuration() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return nativeAd.title;
    }

    @Override
    public final List getImages() {
        // Each element must actually be an AdImage or the cast throws. A null list yields an empty
        // list rather than null.
        List<AdContent.AdImageWrapper> list = nativeAd.sharedElementItems;
        ArrayList arrayList = new ArrayList();
        if (list != null) {

            for (AdContent.AdImageWrapper adImageWrapper : list) {
                AdImage image = (AdImage) adImageWrapper;
                arrayList.add(new NativeImage(image.drawable, image.uri, image.scale, image.width, image.height));
            }

        }
        return arrayList;
    }

    @Override
    public final Bundle getExtras() {
        return nativeAd.extras;
    }

    @Override
    public final ObjectWrapper2 getExtraWrapper() {
        Object extra = nativeAd.extra;
        if (extra == null) {
            return null;
        }
        // Wraps the extra object only when present, so callers receive null rather than a wrapper
        // around null.
        return new ObjectWrapper<>(extra);
    }

    @Override
    public final String getActionUrl() {
        return nativeAd.actionUrl;
    }

    @Override
    public final ImageDescriptor getPrimaryImage() {
        // Converted the same way as getImages elements; null when no primary item is set.
        AdContent.AdImageWrapper adImageWrapper = nativeAd.primaryItem;
        if (adImageWrapper != null) {
            AdImage image = (AdImage) adImageWrapper;
            return new NativeImage(image.drawable, image.uri, image.scale, image.width, image.height);
        }
        return null;
    }

    @Override
    public final double getPrice() {
        Double v = nativeAd.price;
        if (v == null) {
            // An unset price is reported as -1, so callers cannot tell it apart from a real price
            // of -1.
            return -1;
        }
        return v;
    }

    @Override
    public final String getDescription() {
        return nativeAd.description;
    }

    @Override
    public final String getImageUrl() {
        return nativeAd.imageUrl;
    }

    @Override
    public final boolean hasImage() {
        return nativeAd.hasImage;
    }

}
