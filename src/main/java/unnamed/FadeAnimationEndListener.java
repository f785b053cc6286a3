package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the slide of a bar's primary view: once it ends (or is cancelled) no primary animation is
 * running any more, and a view that slid away is hidden (so that showing it slides it in again).
 */
public class FadeAnimationEndListener extends AnimatorListenerAdapter {
    public final TabGalleryState.BarAnimator animator;

    public FadeAnimationEndListener(TabGalleryState.BarAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.primaryAnimator = null;
        if (!animator.shown) {
            animator.primaryView.setVisibility(View.INVISIBLE);
        }
    }
}
