package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

public class NativeAdBinder3 {
    public final BaseBinder baseBinder;
    public final CommonBinder commonBinder;
    public final NativeAdItem holder;

    public NativeAdBinder3(BaseBinder baseBinder, CommonBinder commonBinder, NativeAdItem holder) {
        this.baseBinder = baseBinder;
        this.commonBinder = commonBinder;
        this.holder = holder;
    }

    public void bind(AdData nativeAd) {
        nativeAd.contentView = getHolder().getContentView();
        // These three views are the clickable ones, in this order; the media and attribution views
        // are not.
        View[] views = {getHolder().getTitleView(), getHolder().getBodyView(), getHolder().getActionView()};
        ArrayList<View> clickableViews = new ArrayList<>(3);
        nativeAd.clickableViews = clickableViews;
        clickableViews.addAll(Arrays.asList(views));
        nativeAd.mediaView = getHolder().getMediaView();
        nativeAd.setAttributionView(getHolder().getAttributionView());
    }

    public NativeAdItem getHolder() {
        return holder;
    }
}
