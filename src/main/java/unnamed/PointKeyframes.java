/*
 * Holds point keyframes and picks the animation for them: a point animation when the first
 * keyframe is static, otherwise a path animation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes implements AnimatedValueSource<PointF, PointF> {

    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframes(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public Animatable<PointF, PointF> createAnimation() {
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        } else {
            return new PathKeyframeAnimation(keyframes);
        }
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // The set counts as static only when there is exactly one keyframe and it is static;
        // createAnimation needs at least one keyframe, because get(0) throws on an empty list.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
