/*
 * Runs the animation fraction through the interpolator, blends linearly between two ints and
 * rounds the result to the nearest int.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

/** Evaluates ints along the fraction as bent by an interpolator. */
public class InterpolatedIntEvaluator implements TypeEvaluator<Integer> {
    public final Interpolator interpolator;

    public InterpolatedIntEvaluator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // E.g. start 0, end 5 and an interpolated 0.5 give 2.5, which Math.round turns into 3.
        return Math.round(startValue + interpolator.getInterpolation(fraction) * (endValue - startValue));
    }
}
