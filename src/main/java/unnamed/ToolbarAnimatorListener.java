/*
 * Animator listener that copies each animated Integer into the owner's scrimAlpha and schedules
 * redraws; a frame that repeats the current scrimAlpha changes nothing.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Listener triggered by {@link ValueAnimator} animation which updates state of displayed bar */
public class ToolbarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CollapsingToolbarView owner;

    public ToolbarAnimatorListener(CollapsingToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int targetScroll = (Integer) valueAnimator.getAnimatedValue();
        if (targetScroll == owner.scrimAlpha) {
            return;
        }
        // The owner is invalidated on every change, but the toolbar only when contentScrim and
        // toolbar are both non-null.
        if (owner.contentScrim != null && owner.toolbar != null) {
            ViewHelper.postInvalidateOnAnimation(owner.toolbar);
        }

        owner.scrimAlpha = targetScroll;
        ViewHelper.postInvalidateOnAnimation(owner);
    }
}
