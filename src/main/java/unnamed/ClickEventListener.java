package unnamed;

import android.view.View;

/**
 * Row binder for media ads: the whole row takes the ad's click listener.
 */
public class ClickEventListener extends IconLayoutState {
    public final ClickTracker clickTracker;

    public ClickEventListener(View view, ClickTracker clickTracker) {
        super(view);
        this.clickTracker = clickTracker;
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
    }

    @Override
    public void release() {
        view.setOnClickListener(null);
        super.release();
    }
}
