/*
 * Float animatable value, built either from 0f or from a keyframe list, whose createAnimation
 * wraps its keyframes in a FloatKeyframeAnimation.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation2 extends BaseAnimatableValue<Float, Float> {
    public FloatKeyframeAnimation2() {
        super(0f);
    }

    public FloatKeyframeAnimation2(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
