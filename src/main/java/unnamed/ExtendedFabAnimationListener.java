/*
 * Adapts animator events for an extended floating action button into FabAnimationCallbacks. It
 * tracks whether the current run was cancelled, so onChange fires only after an animation that
 * ended normally.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class ExtendedFabAnimationListener extends AnimatorListenerAdapter {
    /**
     * Cleared at each start and set on cancel. Since the animator calls onAnimationEnd after a
     * cancel, this flag is what stops onChange from firing then.
     */
    public boolean cancelled;
    public final FabAnimationCallbacks callbacks;
    public final ExtendedFloatingActionButton.c listener;

    public ExtendedFabAnimationListener(final ExtendedFloatingActionButton extendedFloatingActionButton,
                                 final FabAnimationCallbacks fabAnimationCallbacks) {
        this.callbacks = fabAnimationCallbacks;
        this.listener = null;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        this.cancelled = true;
        this.callbacks.onAnimationCancel();
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // onAnimationEnd is forwarded even after a cancel. Only the onChange notification depends
        // on the flag.
        this.callbacks.onAnimationEnd();
        if (!this.cancelled) {
            this.callbacks.onChange(null);
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // The start callback runs before the flag is cleared, so it still sees the previous run's
        // cancel state.
        this.callbacks.onAnimationStart(animator);
        this.cancelled = false;
    }
}
