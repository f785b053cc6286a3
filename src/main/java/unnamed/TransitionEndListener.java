package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.bar.OmniLayout;

/**
 * Ends the omni layout's mode transition: once its animator is done the layout drops it and lays
 * itself out from its static state again.
 */
public class TransitionEndListener extends AnimatorListenerAdapter {
    public final OmniLayout layout;

    public TransitionEndListener(OmniLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A transition that was replaced by a newer one leaves the newer animator in place.
        if (layout.transitionAnimator == animation) {
            layout.transitionAnimator = null;
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
