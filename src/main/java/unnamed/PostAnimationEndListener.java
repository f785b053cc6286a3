/*
 * Defers an action until an animation finishes. On end it posts endAction's Runnable to the target
 * view's queue instead of running it inside the animator callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class PostAnimationEndListener extends AnimatorListenerAdapter {

    public final TransitionFactory endAction;
    public final View target;

    public PostAnimationEndListener(TransitionFactory endAction, View target) {
        this.endAction = endAction;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        target.post(this.endAction.endAction);
    }
}
