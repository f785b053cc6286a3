/*
 * Moves a point along each keyframe's path: for a progress fraction it returns the point at that
 * share of the path's length, unless a value callback supplies a non-null point first. The
 * PathMeasure is reset only when the keyframe changes, and every call returns the same PointF,
 * overwritten by the next call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation {
    public final PointF tempPoint = new PointF();
    public final float[] posTan = new float[2];
    public PathMeasure pathMeasure = new PathMeasure();
    public PathKeyframe currentSegment;

    public PathKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.path;
        // A keyframe without a path yields its start value.
        if (path == null) {
            return keyframe.startValue;
        } else {
            if (this.valueCallback != null) {
                PointF pointF = (PointF) this.valueCallback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame, keyframe.startValue, pathKeyframe.endValue, getLinearProgress(), progress, linearProgress);
                if (pointF != null) {
                    return pointF;
                }
            }
            if (this.currentSegment != pathKeyframe) {
                this.pathMeasure.setPath(path, false);
                this.currentSegment = pathKeyframe;
            }
            // For example, progress 0.5 on a path of length 200 gives the point 100 along it.
            this.pathMeasure.getPosTan(this.pathMeasure.getLength() * progress, this.posTan, null);
            this.tempPoint.set(this.posTan[0], this.posTan[1]);
            return this.tempPoint;
        }
    }
}
