/*
 * Animation end handler for a BarAnimator. It drops the finished animation and its listener, puts
 * the view back at translation 0, and tells the state's listener whether the bar was meant to end
 * up shown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SlideAnimationEndListener extends AnimatorListenerAdapter {

    public final BarVisibilityController.BarAnimator state;

    public SlideAnimationEndListener(BarVisibilityController.BarAnimator state) {
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is removed before the reference is cleared, so this animation object stops
        // calling back into this state.
        if (state.animation != null) {
            state.animation.setListener(null);
            state.animation = null;
        }
        // Translation goes back to 0 whether the bar was being shown or hidden.
        state.view.setTranslationY(0);
        state.listener.onFinished(state.targetShown);
    }
}
