/*
 * Forwards animator lifecycle to a CircularRevealView: invalidates the view when an animation
 * starts and calls buildCircularReveal when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStateListener extends AnimatorListenerAdapter {
  public final CircularRevealView owner;

  public AnimationStateListener(CircularRevealView owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    owner.invalidateView();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    owner.buildCircularReveal();
  }
}
