/*
 * Finishes a removal animation on one item view. At its end, the view is reset, and the owning
 * BaseItemAnimator is told the holder is done and checks whether all its animations have ended.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {

    public final BaseItemAnimator animator;
    public final BaseItemAnimator.HolderInfo holder;
    public final View itemView;
    public final ViewPropertyAnimator viewAnimator;

    public RemoveAnimatorListener(BaseItemAnimator baseItemAnimator, BaseItemAnimator.HolderInfo holderInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.animator = baseItemAnimator;
        this.holder = holderInfo;
        this.viewAnimator = viewPropertyAnimator;
        this.itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view's ViewPropertyAnimator is reused for the view, so this listener is detached
        // first to keep it from firing for later animations.
        this.viewAnimator.setListener(null);
        View view = this.itemView;
        // Alpha and translations return to resting values so the view looks normal if shown again.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        this.animator.dispatchFinished(this.holder.viewHolder);
        this.animator.runningAnimations.remove(this.holder.viewHolder);
        // Runs after the holder leaves runningAnimations, so this animation no longer counts as
        // running.
        this.animator.finishIfDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
        if (this.animator != null) {
            return;
        }
        // throw null raises a NullPointerException when no BaseItemAnimator was given; otherwise
        // the start needs no work.
        throw null;
    }
}
