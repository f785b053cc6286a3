/*
 * Tracks a float that moves from a start value to an end value as a FlingAnimator advances.
 * Callers set duration, delay and interpolator, call animateTo to pick a target, then call update
 * each frame and read getCurrentValue. Every method locks the instance.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * A value which follows an animation.
 */
public class InterpolatedAnimation {

    public final FlingAnimator animator = new FlingAnimator();

    public float startValue;
    public float endValue;
    @Nullable
    public Interpolator interpolator;
    public float currentValue;

    public synchronized void setDuration(float duration) {
        animator.duration = duration;
    }

    public synchronized void setInterpolator(@Nullable Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public synchronized void setDelay(float delay) {
        animator.delay = delay;
    }

    /**
     * Jumps to the value and stops the animator, so isFinished becomes true.
     */
    public synchronized void setValueImmediately(float value) {
        currentValue = value;
        synchronized (this) {
            animator.running = false;
        }
    }

    /**
     * Zero duration jumps straight to the target; a target within 0.00001 of the running target,
     * or of the resting value, starts nothing.
     */
    public synchronized void animateTo(float endValue) {
        if (animator.duration == 0.0F) {
            setValueImmediately(endValue);
        } else if (!isFinished() && Math.abs(endValue - this.endValue) < 0.00001F) {
            // We're already animating to the given end value.
        } else if (isFinished() && Math.abs(endValue - currentValue) < 0.00001F) {
            // We're not animating and we're not moving so no point in starting an animation.
        } else {
            // Start the animation.
            animator.restart();
            // The start comes from the current value, so retargeting mid-animation continues from
            // where the value is now.
            startValue = currentValue;
            this.endValue = endValue;
        }
    }

    public void update() {
        synchronized (this) {
            if (animator.running) {
                animator.update();

                // The raw progress ratio is reshaped by the interpolator when one is set, then
                // combined with start and end by StringUtils.scaleWithOffset.
                float frac = animator.progressRatio();
                if (interpolator != null) {
                    frac = interpolator.getInterpolation(frac);
                }
                currentValue = StringUtils.scaleWithOffset(endValue, startValue, frac, startValue);
            }
        }
    }

    public synchronized float getCurrentValue() {
        return currentValue;
    }

    public synchronized boolean isFinished() {
        return !animator.running;
    }
}
