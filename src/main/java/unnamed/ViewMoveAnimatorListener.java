/*
 * Listener for an item-move animation. On cancel it resets the translation on each moved axis. On
 * end it detaches itself, reports the holder finished, drops it from the animator's active moves,
 * and lets the animator signal completion once nothing is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewMoveAnimatorListener extends AnimatorListenerAdapter {
  public final BaseItemAnimator animator;
  public final RecyclerView.ViewHolder holder;
  public final int deltaX;
  public final View view;
  public final int deltaY;
  public final ViewPropertyAnimator viewAnimator;

  public ViewMoveAnimatorListener(BaseItemAnimator animator, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewAnimator) {
    super();
    this.animator = animator;
    this.holder = holder;
    this.deltaX = deltaX;
    this.view = view;
    this.deltaY = deltaY;
    this.viewAnimator = viewAnimator;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Only axes that actually moved are reset, so the other translation is left untouched.
    if(deltaX != 0) {
      view.setTranslationX(0.0F);
    }

    if(deltaY != 0) {
      view.setTranslationY(0.0F);
    }

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Detaching first stops this listener from firing again if the view's animator is reused.
    viewAnimator.setListener((Animator.AnimatorListener)null);
    animator.dispatchAnimationFinished(holder);
    // The holder must leave moveAnimations before the check below, or the animator would still
    // count it as running.
    animator.moveAnimations.remove(holder);
    animator.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if(animator == null) {
      throw null;
    }
  }
}
