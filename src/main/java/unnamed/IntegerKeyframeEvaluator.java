/*
 * Computes an animation's integer value within one keyframe from its start and end values, and
 * lets an attached value callback override the result.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeEvaluator extends KeyframeAnimation {
    public IntegerKeyframeEvaluator(List<? extends Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public Object evaluate(Keyframe keyframe, float f) {
        return evaluateInteger(keyframe, f);
    }

    public int evaluateInteger(Keyframe<Integer> keyframe, float f) {
        // Both ends are required; a keyframe missing either fails here, even when a callback is
        // set.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        int intValue = ((Integer) keyframe.startValue).intValue();
        int intValue2 = ((Integer) keyframe.endValue).intValue();
        ValueCallback<Integer> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, intValue, intValue2, f, getInterpolatedProgress(), progress);
            // A non-null callback result wins; null falls through to the computed value.
            if (value != null) {
                return value.intValue();
            }
        }
        // Progress is clamped to 0..1 first, so overshooting progress such as 1.4 is treated as 1
        // and yields the end value.
        return MathUtils.lerpInt(intValue, intValue2, MathUtils.clampFloat(f, 0.0f, 1.0f));
    }
}
