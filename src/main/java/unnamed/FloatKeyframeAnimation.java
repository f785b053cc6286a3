/*
 * Animates a float by interpolating linearly between the start and end values of the current
 * keyframe, unless a value callback supplies an override.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {
    public FloatKeyframeAnimation(List<? extends Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return this.interpolateKeyframe(keyframe, keyframeProgress);
    }

    /**
     * Uses the current keyframe and the progress within it.
     */
    public float getCurrentValue() {
        return this.interpolateKeyframe(getCurrentKeyframe(), getCurrentProgress());
    }

    /**
     * Throws if either end value is missing. A non-null result from valueCallback wins. Otherwise
     * the raw start and end of the keyframe are cached from its values on first use and then
     * lerped. For example, start 2 and end 10 at progress 0.25 give 4.
     */
    public float interpolateKeyframe(Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            Float value = this.valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), overallProgress);
            if (value != null) {
                return value;
            }
        }
        // -3.9876458E06F marks a value that has not been cached yet
        if (keyframe.startProgressRaw == -3.9876458E06F) {
            keyframe.startProgressRaw = keyframe.startValue;
        }
        float startValue = keyframe.startProgressRaw;
        if (keyframe.endProgressRaw == -3.9876458E06F) {
            keyframe.endProgressRaw = keyframe.endValue;
        }
        float endValue = keyframe.endProgressRaw;
        return MathUtils.lerpFloat(startValue, endValue, keyframeProgress);
    }
}
