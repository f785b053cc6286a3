package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * Turns shape path keyframes into Path values.
 */
public class PathKeyframeAnimation2 extends KeyframedValue<ShapePathData, Path> {
    public PathKeyframeAnimation2(List<AnimationKeyframe<ShapePathData>> list) {
        super(list);
    }

    @Override // unnamed.KeyframedValue
    public ValueAnimation<ShapePathData, Path> getValueSource() {
        return new ShapeInterpolator(this.keyframes);
    }
}
