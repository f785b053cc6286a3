/*
 * Holds integer keyframes and gives each createAnimation call a new IntegerKeyframeAnimation2 over
 * the same keyframe list.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeProvider extends BaseAnimatableValue<Integer, Integer> {
    public IntegerKeyframeProvider(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation2(keyframes);
    }
}
