/*
 * Interpolates between two shape keyframes into one reused ShapeData, rebuilds a reused Path from
 * it, and returns that same Path on every call. The result is closed if either keyframe is closed,
 * has as many curves as the shorter keyframe, and blends the start point and each curve's three
 * points by the fraction f. Segments with no curvature are drawn as lines and all others as cubic
 * curves.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class ShapeInterpolator extends Animatable {

    /**
     * Scratch state that is overwritten on each interpolate call, so the returned Path should not
     * be kept across calls.
     */
    public final ShapeData interpolated = new ShapeData();
    public final Path path = new Path();

    public ShapeInterpolator(List keyframeAnimationDataList) {super(keyframeAnimationDataList);}

    @Override
    public Object interpolate(Keyframe keyframeAnimationData, float f) {
        PointF start;
        PointF end;
        ShapeData shapeKeyframe = (ShapeData) keyframeAnimationData.startValue;
        ShapeData shapeKeyframe1 = (ShapeData) keyframeAnimationData.endValue;

        ShapeData interpolated = this.interpolated;
        if (interpolated.initialPoint == null)
            interpolated.initialPoint = new PointF();
        // If either shape is closed, the blend is closed for every value of f.
        interpolated.closed = shapeKeyframe.closed || shapeKeyframe1.closed;

        if (shapeKeyframe.curves.size() != shapeKeyframe1.curves.size()) {
            // A mismatch is only logged; interpolation then continues with the shorter curve
            // count.
            AnimationLogger.warning(StringUtils.newBuilder("Curves must have the same number of control points. Shape 1: ").append(shapeKeyframe.curves.size()).append("\tShape 2: ").append(shapeKeyframe1.curves.size()).toString());
        }
        // Keyframes with 5 and 3 curves give 3 curves, and the extra curves of the longer shape
        // are ignored.
        int inc = Math.min(shapeKeyframe.curves.size(), shapeKeyframe1.curves.size());
        // Grows or shrinks the reused list to exactly inc entries, so curves left over from an
        // earlier, longer shape are not drawn.
        if (interpolated.curves.size() < inc) {
            for (int i = interpolated.curves.size(); i < inc; i++) {
                interpolated.curves.add(new TriPoints());
            }
        } else if (interpolated.curves.size() > inc) {
            for (int i = interpolated.curves.size() - 1; i >= inc; i--) {
                List<TriPoints> list = interpolated.curves;
                list.remove(list.size() - 1);
            }
        }
        start = shapeKeyframe.initialPoint;
        end = shapeKeyframe1.initialPoint;
        float x = AnimationMath.lerp(start.x, end.x, f);
        float y = AnimationMath.lerp(start.y, end.y, f);

        if (interpolated.initialPoint == null)
            interpolated.initialPoint = new PointF();

        interpolated.initialPoint.set(x, y);


        // Walks the curves from last to first; the order makes no difference because each index is
        // written on its own.
        int size = interpolated.curves.size();
        while (true) {
            int index = size - 1;
            if (size <= 0) {
                break;
            }

            TriPoints p0 = shapeKeyframe.curves.get(index);
            TriPoints p1 = shapeKeyframe1.curves.get(index);

            PointF cp0 = p0.first;
            PointF cp0_2 = p0.second;
            PointF vertex0 = p0.third;

            PointF cp1 = p1.first;
            PointF cp1_2 = p1.second;
            PointF vertex1 = p1.third;

            TriPoints out = interpolated.curves.get(index);
            out.first.set(
                    AnimationMath.lerp(cp0.x, cp1.x, f),
                    AnimationMath.lerp(cp0.y, cp1.y, f));
            out = interpolated.curves.get(index);
            out.second.set(
                    AnimationMath.lerp(cp0_2.x, cp1_2.x, f),
                    AnimationMath.lerp(cp0_2.y, cp1_2.y, f));
            out = interpolated.curves.get(index);
            out.third.set(
                    AnimationMath.lerp(vertex0.x, vertex1.x, f),
                    AnimationMath.lerp(vertex0.y, vertex1.y, f));
            size = index;
        }
        ShapeData shape = this.interpolated;
        Path path = this.path;
        path.reset();
        PointF point = shape.initialPoint;
        path.moveTo(point.x, point.y);
        // lastPoint tracks where the previous segment ended, so the straight-line test below
        // compares with the right start point.
        AnimationMath.lastPoint.set(point.x, point.y);
        for (int i = 0; i < shape.curves.size(); i++) {
            TriPoints data = shape.curves.get(i);
            PointF cp0 = data.first;
            PointF cp1 = data.second;
            PointF vertex = data.third;
            // When the first control point sits on the previous point and the second sits on the
            // vertex, the cubic is a straight line, so lineTo is emitted instead.
            if (cp0.equals(AnimationMath.lastPoint) && cp1.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(cp0.x, cp0.y, cp1.x, cp1.y, vertex.x, vertex.y);
            }
            AnimationMath.lastPoint.set(vertex.x, vertex.y);
        }
        // Closing adds a segment from the last vertex back to the initial point.
        if (shape.closed) {
            path.close();
        }
        return this.path;
    }
}
