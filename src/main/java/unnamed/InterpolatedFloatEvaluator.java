/*
 * Runs the animation fraction through the interpolator, then blends linearly between the start and
 * end values.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

/** Evaluates floats along the fraction as bent by an interpolator. */
public class InterpolatedFloatEvaluator implements TypeEvaluator<Float> {
    public final Interpolator interpolator;

    public InterpolatedFloatEvaluator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // E.g. start 10, end 20 and an interpolated 0.5 give 15; a curve that overshoots past 1
        // gives values beyond end.
        return startValue + interpolator.getInterpolation(fraction) * (endValue - startValue);
    }
}
