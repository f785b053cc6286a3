package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public class MathUtils {
    public static PointF tempPoint = new PointF();

    public static float clampFloat(float value, float min, float max) {
        // When min exceeds max, the result is min. A NaN value passes through unchanged.
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Both ends are inclusive, and NaN is never in range.
     */
    public static boolean inRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    /**
     * Both arguments are truncated to int first, and the result takes the sign of y. For example,
     * -7.9 and 3 become -7 and 3, so r goes from -2 to -3 and the result is 2. A y between -1 and
     * 1 truncates to 0 and throws ArithmeticException.
     */
    public static int floorMod(float x, float y) {
        // Floor division of the truncated values, rounding toward negative infinity.
        int r = (int) x / (int) y;
        // The XOR is negative only when the signs differ; the adjustment applies only when there
        // is a remainder.
        if (((int) x ^ (int) y) < 0 && r * (int) y != (int) x) {
             r--;
        }
        return (int) x - ((int) y * r);
    }

    /**
     * Linearly interpolate between values a and b.
     * Progress should be in the range 0 through 1.
     */
    @SuppressWarnings("unused")
    public static int lerpInt(int startValue, int endValue, float progress) {
        // The result truncates toward zero: 0 to 10 at 0.25 gives 2. Progress outside 0 to 1
        // extrapolates.
        return (int) (startValue + progress * (endValue - startValue));
    }

    /**
     * Linearly interpolate between values a and b.
     * Progress should be in the range 0 through 1.
     */
    public static float lerpFloat(float a, float b, float progress) {
        return StringUtils.scaleWithOffset(b, a, progress, a);
    }

    /**
     * Linearly interpolate between values a and b.
     * Progress should be in the range 0 through 1.
     */
    @SuppressWarnings("unused")
    public static double lerpDouble(double a, double b, double progress) {
        return a + progress * (b - a);
    }

    /**
     * Adds two points together.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static PointF addPoints(PointF p1, PointF p2) {
        // Returns a new point; neither input is modified.
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    /**
     * If <code>keyPath</code> matches the name of <code>keyPathSource</code> at <code>depth</code>, adds
     * <code>addPath</code> extended by that name and resolved to <code>keyPathSource</code> to <code>accumulator</code>.
     */
    public static void collectMatching(
            KeyPath keyPath,
            int depth,
            List<KeyPath> accumulator,
            KeyPath addPath,
            CombinedSource keyPathSource) {
        if (keyPath.matches(keyPathSource.getName(), depth)) {
            accumulator.add(
                    addPath.addKey(keyPathSource.getName()).resolve(keyPathSource));
        }
    }
}
