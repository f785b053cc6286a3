package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Animates a float view property and clamps the final value once the animation ends.
 */
public abstract class FloatAnimationListener extends CancelAwareAnimatorListener {
    public final View view;
    public final int duration;
    public final float startValue;
    public final float endValue;

    /**
     * The current animator, or null.
     */
    public ViewPropertyAnimator animator;

    /**
     * Creates a property animation listener.
     *
     * @param view   View to animate.
     * @param to     Value set when the animation finishes.
     * @param from   Lower bound: if the current value is smaller when the animation finishes,
     *               the value is set to this one instead.
     * @param length Animation length.
     */
    public FloatAnimationListener(View view, float to, float from, int length) {
        this.view = view;
        this.endValue = to;
        this.startValue = from;
        this.duration = length;
    }

    abstract public void setValue(float value);

    abstract public float getValue();

    abstract public void onReset();

    @Override
    public void onAnimationFinished(Animator animation) {
        if (getValue() >= startValue) {
            setValue(endValue);
        } else {
            setValue(startValue);
        }
    }

    /**
     * Starts animating towards endValue; each finished step then animates on (see
     * onAnimationFinished) until cancel().
     */
    public void start(int duration) {
        animator = view.animate().setDuration(duration);
        setValue(endValue);
    }

    /**
     * Does nothing without a running animator, so onReset runs at most once per animator.
     */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            onReset();
        }
    }
}
