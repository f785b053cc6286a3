/*
 * Interpolates Float animation values linearly with FloatEvaluator, but snaps any result below 0.1
 * to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public class ClampedFloatEvaluator implements TypeEvaluator {
    public FloatEvaluator evaluator = new FloatEvaluator();

    public ClampedFloatEvaluator(AnimationHost host) {}

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Float result = evaluator.evaluate(fraction, (Float) startValue, (Float) endValue);
        // For example, 0.05 becomes 0. Negative results are also below 0.1 and likewise become 0.
        if (result < 0.1f) result = 0f;
        return result;
    }
}
