package unnamed;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * A float value that moves to a target over time, for drawing code that polls it once a frame:
 * animateTo starts a move from the current value, update advances the value to the present time
 * (after the delay, over the duration, through the interpolator), and setValueImmediately jumps
 * there and stops. Times are in milliseconds of the uptime clock.
 */
public class FloatAnimator {
    public static final float DEFAULT_DURATION = 300.0f;

    public float currentValue;
    public float startValue;
    public float targetValue;
    public long startTime;
    public float duration = DEFAULT_DURATION;
    public float delay;
    public Interpolator interpolator;
    public boolean finished = true;

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void animateTo(float target) {
        startValue = currentValue;
        targetValue = target;
        startTime = SystemClock.uptimeMillis();
        finished = startValue == target;
    }

    public void setValueImmediately(float value) {
        currentValue = value;
        startValue = value;
        targetValue = value;
        finished = true;
    }

    /** Moves the value to where it is at the present time. */
    public void update() {
        if (finished) {
            return;
        }
        float elapsed = SystemClock.uptimeMillis() - startTime - delay;
        if (elapsed < 0) {
            return;
        }
        float fraction = duration <= 0 ? 1.0f : Math.min(1.0f, elapsed / duration);
        float eased = interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
        currentValue = startValue + (targetValue - startValue) * eased;
        if (fraction >= 1.0f) {
            currentValue = targetValue;
            finished = true;
        }
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public boolean isFinished() {
        return finished;
    }
}
