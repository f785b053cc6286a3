/*
 * Listener for one change animation run by BaseItemAnimator. When the animation ends, it detaches
 * itself and resets the view's alpha and translation to their defaults. It then reports the change
 * finished for the holder's view holder, removes that holder from the owner's changeAnimations and
 * asks the owner to finish if no work remains.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final BaseItemAnimator.ChangeInfo holder;
    public final BaseItemAnimator owner;

    public ItemAnimatorListener(BaseItemAnimator baseItemAnimator, BaseItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.owner = baseItemAnimator;
        this.holder = changeInfo;
        this.animator = viewPropertyAnimator;
        this.itemView = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener keeps the view's reused ViewPropertyAnimator from calling this
        // object again for later animations.
        this.animator.setListener(null);
        // The view may be recycled, so alpha 1 and zero translation restore its resting look.
        this.itemView.setAlpha(1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.owner.dispatchChangeFinished(this.holder.viewHolder);
        this.owner.changeAnimations.remove(this.holder.viewHolder);
        // Runs after the holder leaves changeAnimations, so the remaining-work check sees this
        // change as done.
        this.owner.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
        // Nothing to do at start; only requires an owning animator
        if (owner == null) {
            throw null;
        }
    }
}
