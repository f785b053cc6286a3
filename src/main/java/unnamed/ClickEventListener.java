package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * Row binder for media ads: the row shows the ad's headline and text, the whole row takes the
 * ad's click listener, and a shown row has the ad report its impression.
 */
public class ClickEventListener extends IconLayoutState {
    public final ClickTracker clickTracker;

    public ClickEventListener(View view, ClickTracker clickTracker) {
        super(view);
        this.clickTracker = clickTracker;
    }

    @Override
    public void bindAd(AdMobAd ad, ExpiringItem item, AdStyle style, View.OnClickListener clickListener) {
        TextView title = view.findViewById(R.id.headline);
        if (title != null) {
            title.setText(item.key);
        }
        TextView body = view.findViewById(R.id.body);
        if (body != null) {
            body.setText(item.subject);
        }
        view.setOnClickListener(clickListener);
    }

    @Override
    public void onShown(ExpiringItem item) {
        if (item instanceof AdxNativeAd) {
            ((AdxNativeAd) item).reportImpression();
        }
    }

    @Override
    public void release() {
        view.setOnClickListener(null);
        super.release();
    }
}
