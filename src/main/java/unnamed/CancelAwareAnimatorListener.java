/*
 * Calls onAnimationFinished only for animations that ran to completion: the cancelled flag is
 * cleared on start, set on cancel, and checked on end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener which keeps track of cancellation and skips onAnimationEnd when canceled. */
public abstract class CancelAwareAnimatorListener extends AnimatorListenerAdapter {
  public boolean cancelled;

  public abstract void onAnimationFinished(Animator animator);

  @Override
  public void onAnimationCancel(Animator animation) {
    this.cancelled = true;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    if (!this.cancelled) {
      onAnimationFinished(animation);
    }
  }

  /**
   * Clearing here lets a listener reused for a later run finish normally after an earlier cancel.
   */
  @Override
  public void onAnimationStart(Animator animation) {
    this.cancelled = false;
  }

}
