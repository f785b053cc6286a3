/*
 * Animator listener that sets the owning navigation bar's reloadAnimator to null when the
 * animation ends or is cancelled, so the bar drops its reference to the finished animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ClearAnimatorListener extends AnimatorListenerAdapter {
    public final BlinkingBottomNavigationBar owner;

    public ClearAnimatorListener(BlinkingBottomNavigationBar owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.reloadAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.reloadAnimator = null;
    }
}
