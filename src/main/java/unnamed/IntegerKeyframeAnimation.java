/*
 * Integer-valued keyframe animation that hands evaluation to an IntegerKeyframeEvaluator built
 * over the same keyframe list on each call.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public Animatable<Integer, Integer> createKeyframeAnimation() {
        return new IntegerKeyframeEvaluator(this.keyframes);
    }
}
