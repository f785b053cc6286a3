/*
 * Counts animations in flight and posts the owner's endAction to the target view when the count
 * returns to zero.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class PendingAnimationListener extends AnimationListenerAdapter {
    public final TransitionFactory owner;
    public final View target;
    public int pendingCount;

    public PendingAnimationListener(TransitionFactory owner, View view) {
        this.owner = owner;
        this.target = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.pendingCount++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.pendingCount--;
        // Two starts followed by two ends post endAction exactly once. The post runs it on the
        // view's message queue after the current callback.
        if (this.pendingCount == 0) {
            this.target.post(this.owner.endAction);
        }
    }
}
