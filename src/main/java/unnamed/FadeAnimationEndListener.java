package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the slide of a bar's primary view: once it ends (or is cancelled) no primary animation is
 * running any more.
 */
public class FadeAnimationEndListener extends AnimatorListenerAdapter {
    public final TabGalleryState.BarAnimator animator;

    public FadeAnimationEndListener(TabGalleryState.BarAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.primaryAnimator = null;
    }
}
