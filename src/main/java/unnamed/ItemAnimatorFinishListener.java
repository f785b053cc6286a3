/*
 * Finishes a RecyclerView item remove animation. When the property animation ends, it detaches
 * itself and restores the view's alpha. It then reports the removal to the owning item animator,
 * drops the holder from the owner's removeAnimations, and lets the owner check whether all
 * animations are done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorFinishListener extends AnimatorListenerAdapter {

    public final BaseItemAnimator animatorOwner;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final RecyclerView.ViewHolder holder;

    public ItemAnimatorFinishListener(BaseItemAnimator owner,
                                      RecyclerView.ViewHolder holder,
                                      ViewPropertyAnimator animator,
                                      View view) {
        this.animatorOwner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.animatorOwner == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops this instance from firing again if the same
        // ViewPropertyAnimator runs another animation on this view.
        this.animator.setListener(null);
        // Alpha goes back to 1 because the view may be recycled and shown again.
        this.view.setAlpha(1);
        this.animatorOwner.dispatchRemoveFinished(this.holder);
        this.animatorOwner.removeAnimations.remove(this.holder);
        // Called after the holder leaves removeAnimations, so the owner's check no longer counts
        // it.
        this.animatorOwner.dispatchFinishedWhenDone();
    }
}
