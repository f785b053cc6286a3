package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the slide and fade of a bar's secondary view: once it ends (or is cancelled) no secondary
 * animation is running any more, and a view that slid away is hidden.
 */
public class FadeAnimationEndListener2 extends AnimatorListenerAdapter {
    public final TabGalleryState.BarAnimator animator;

    public FadeAnimationEndListener2(TabGalleryState.BarAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.secondaryAnimator = null;
        if (!animator.shown) {
            animator.secondaryView.setVisibility(View.INVISIBLE);
        }
    }
}
