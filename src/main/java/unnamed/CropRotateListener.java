/*
 * Forwards rotation-wheel scroll callbacks to the activity's transition helper, scaling each
 * scroll delta before passing it on.
 */
package unnamed;

import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class CropRotateListener implements HorizontalProgressWheelView.ScrollingListener {
    public final CropActivity activity;

    public CropRotateListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.transitionHelper.I(true);
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // Each delta is divided by 42, so a delta of 84 passes 2.0.
        activity.transitionHelper.H(delta / 42.0f);
    }

    @Override
    public void c() {
        activity.transitionHelper.F();
    }
}
