/*
 * Animation-end listener that plays the positive-feedback animator on the prompt's selected view,
 * if one exists, and then lets the handler's callback proceed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;

import com.opera.mini.pro.R;

public class FeedbackAnimatorListener extends AnimatorListenerAdapter {

    public final FeedbackPrompt.SelectionHandler holder;

    public FeedbackAnimatorListener(final FeedbackPrompt.SelectionHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        FeedbackPrompt t = holder.outer;
        // The callback proceeds whether or not a view was selected, so the flow goes on even with
        // no selection.
        if (t.selectedView != null) {
            Animator animator = AnimatorInflater.loadAnimator(t.selectedView.getContext(), R.animator.positive_feedback_selected);
            animator.setTarget(t.selectedView);
            animator.start();
        }
        holder.callback.proceed();
    }

}
