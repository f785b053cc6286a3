/*
 * Blends two arrays of path segments for an animator, writing each result into one reused array.
 * Callers therefore receive the same array object on every frame.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class PathDataEvaluator implements TypeEvaluator<PathSegment[]> {

    public PathSegment[] lastPath;

    @Override
    public PathSegment[] evaluate(float fraction, PathSegment[] startValue, PathSegment[] endValue) {
        PathSegment[] from = startValue;
        PathSegment[] to = endValue;

        // Start and end values that fail the compatibility check throw at once.
        if (!AppCompatDelegateImpl.i.f(from, to)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }

        // The reused array is rebuilt from startValue when it fails the same check, as on the
        // first call.
        if (!AppCompatDelegateImpl.i.f(lastPath, from)) {
            lastPath = AppCompatDelegateImpl.i.F(from);
        }

        for (int i = 0; i < from.length; i++) {
            PathSegment segment = lastPath[i];
            PathSegment fromSegment = from[i];
            PathSegment toSegment = to[i];

            segment.command = fromSegment.command;

            for (int j = 0; j < fromSegment.params.length; j++) {
                // Linear blend: fraction 0.25 between 0 and 8 gives 2.
                segment.params[j] = fromSegment.params[j] * (1 - fraction) + toSegment.params[j] * fraction;
            }
        }
        return lastPath;
    }
}
