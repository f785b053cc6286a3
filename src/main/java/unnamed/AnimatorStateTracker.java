/*
 * Keeps state-set and animator pairs and tracks which animator is running. addState wraps each
 * animator with its state set and attaches one shared end listener before storing the pair. That
 * listener clears runningAnimator only when the animator that ended is the one stored there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorStateTracker {
    public final ArrayList<StateAnimator> states = new ArrayList<>();
    public StateAnimator currentState = null;
    public ValueAnimator runningAnimator = null;

    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The identity check stops an older animator's end from clearing a newer animator that
            // has since replaced it.
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }
    };

    public static class StateAnimator {
        public final int[] stateSet;
        public final ValueAnimator animator;

        public StateAnimator(int[] stateSet, ValueAnimator animator) {
            this.stateSet = stateSet;
            this.animator = animator;
        }
    }

    public void addState(int[] specs, ValueAnimator animator) {
        StateAnimator entry = new StateAnimator(specs, animator);
        animator.addListener(animatorListener);
        states.add(entry);
    }
}
