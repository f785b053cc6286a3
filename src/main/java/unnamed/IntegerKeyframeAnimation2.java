/*
 * Animates integer values across keyframes. For a keyframe it returns the value from the installed
 * value callback when that gives one; otherwise it returns a linear blend of the keyframe's start
 * and end integers, caching the unboxed ends on the keyframe itself.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation2 extends KeyframeAnimation<Integer> {

    public IntegerKeyframeAnimation2(List<? extends Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }

    public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends are required even when a callback supplies the value, because they are passed
        // to it.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame,
                    keyframe.endFrame,
                    keyframe.startValue,
                    keyframe.endValue,
                    keyframeProgress,
                    getInterpolatedCurrentKeyframeProgress(),
                    progress);
            if (value != null) {
                return value;
            }
        }

        // 784923401 marks a cached value that was not computed yet.
        if (keyframe.startValueInt == 784923401) {
            keyframe.startValueInt = keyframe.startValue;
        }
        int startValue = keyframe.startValueInt;
        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue;
        }
        int endValue = keyframe.endValueInt;

        // Progress 0 gives the start value and 1 the end value; for example, 0.5 between 10 and 20
        // gives 15.
        return MiscUtils.lerp(startValue, endValue, keyframeProgress);
    }
}
