/*
 * Keyframe animation over PointF values; each createAnimatable call builds a new
 * PointKeyframeAnimation from its keyframes.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation2 extends BaseKeyframeAnimation<PointF, PointF> {
    public PointKeyframeAnimation2(List<Keyframe<PointF>> list) {
        super(list);
    }

    @Override
    public Animatable<PointF, PointF> createAnimatable() {
        return new PointKeyframeAnimation(this.keyframes);
    }
}
