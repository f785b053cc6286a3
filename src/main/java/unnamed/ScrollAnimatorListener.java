/*
 * Clears the OmniBar's scroll animator reference when the animation ends or is cancelled, and runs
 * the end action only on an uncancelled end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.OmniBar;

public class ScrollAnimatorListener extends AnimatorListenerAdapter {

    public final OmniBar bar;
    public final Runnable endAction;

    public ScrollAnimatorListener(OmniBar bar, Runnable endAction) {
        this.bar = bar;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        bar.scrollAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation also reaches onAnimationEnd, but the reference is null by then, so
        // the end action is skipped; the check also skips the action when a newer animator has
        // replaced this one.
        if (bar.scrollAnimator == animation) {
            bar.scrollAnimator = null;
            endAction.run();
        }
    }
}
