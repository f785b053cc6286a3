/*
 * Keeps an AnimatorTransition's state in step with its Animator. On start, it applies visibility
 * to the owner's target with the reversing flag, marks the state running and records the animator.
 * On end, it marks the state finished and clears the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TransitionAnimatorListener extends AnimatorListenerAdapter {

	public final AnimatorTransition owner;
	public final boolean reversing;
	public final AnimatorTransition.TransitionEndCallback listener;

	public TransitionAnimatorListener(AnimatorTransition owner, boolean reversing, AnimatorTransition.TransitionEndCallback listener) {
		this.owner = owner;
		this.reversing = reversing;
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.target.applyVisibility(0, reversing);

		// 2 marks the animation as running
		owner.state = 2;
		// The animator stays recorded only while it runs; onAnimationEnd resets it to null.
		owner.currentAnimator = animation;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// 0 marks the animation as finished
		owner.state = 0;
		owner.currentAnimator = null;

		if (listener != null) {
			DefaultTransitionEndCallback callback = (DefaultTransitionEndCallback) listener;
			throw null;
		}
	}
}
