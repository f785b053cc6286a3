package unnamed;

import android.view.View;

/** Binds an ad into a plain card row: title, body, call to action and source, with no image. */
public class SimpleBinder extends BaseCardHolder {
    public SimpleBinder(View view, ClickTracker clickTracker) {
        super(view, clickTracker, 0);
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
        bindView(item, style, clickListener, null, null);
    }

    @Override
    public void bindImage(ExpiringItem item) {
    }
}
