/*
 * Returns a blinking icon view to rest when its animation ends or is cancelled. It clears the
 * view's animator reference, zeroes the fill and stroke radius and alpha, restores unit scale and
 * then invalidates the view so the cleared state is redrawn.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.bar.BlinkingIconView;

public class BlinkingIconResetListener extends AnimatorListenerAdapter {

    public final BlinkingIconView view;

    public BlinkingIconResetListener(BlinkingIconView view) {
        this.view = view;
    }

    public final void resetView() {
        view.animator = null;
        view.fillRadius = 0;
        view.fillAlpha = 0;
        view.strokeRadius = 0;
        view.strokeAlpha = 0;
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        resetView();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        resetView();
    }
}
