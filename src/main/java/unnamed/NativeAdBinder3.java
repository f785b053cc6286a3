/*
 * Copies views from a NativeAdItem holder into an AdData. The content view becomes the primary
 * view, and the headline, body and call-to-action views form a fresh three-entry list. The media
 * view and ad-info view are set as well.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

public class NativeAdBinder3 {
    public final AdViewBinder baseBinder;
    public final AdViewHolderBinder commonBinder;
    public final NativeAdItem holder;

    public NativeAdBinder3(AdViewBinder baseBinder, AdViewHolderBinder commonBinder, NativeAdItem holder) {
        this.baseBinder = baseBinder;
        this.commonBinder = commonBinder;
        this.holder = holder;
    }

    public void bind(AdData nativeAd) {
        nativeAd.primaryView = getHolder().getContentView();
        View[] views = {getHolder().getHeadlineTextView(), getHolder().getBodyTextView(), getHolder().getCallToActionButton()};
        ArrayList<View> clickableViews = new ArrayList<>(3);
        // The list is assigned before it is filled, so nativeAd.views ends up holding all three
        // views.
        nativeAd.views = clickableViews;
        clickableViews.addAll(Arrays.asList(views));
        nativeAd.setMediaView(getHolder().getMediaView2());
        nativeAd.secondaryView = getHolder().getAdInfoView2();
    }

    public NativeAdItem getHolder() {
        return holder;
    }
}
