/*
 * Animator update listener that sets a view's LayoutParams height by linear interpolation between
 * two heights. It fades a second view in or out with the same fraction. The sheet passed to the
 * constructor is not stored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.browser.dialog.SecurityWarningSheet;

public class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int startHeight;
    public final int endHeight;
    public final LinearLayout.LayoutParams params;
    public final View view;
    public final View fadeView;
    public final boolean fadeIn;

    public HeightAnimationListener(SecurityWarningSheet sheet, int startHeight, int endHeight, LinearLayout.LayoutParams params, View view, View fadeView, boolean fadeIn) {
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.params = params;
        this.view = view;
        this.fadeView = fadeView;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = (float)animator.getAnimatedValue();
        // The animated value has to be a Float fraction. For example, start 100, end 300 and
        // fraction 0.25 give 100 + (int)(200 * 0.25) = 150, and the alpha is 0.25 when fading in
        // or 0.75 otherwise.
        this.params.height = this.startHeight + (int)((float)(this.endHeight - this.startHeight) * fraction);
        this.view.setLayoutParams(this.params);
        this.fadeView.setAlpha(this.fadeIn ? fraction : 1.0F - fraction);
    }
}
