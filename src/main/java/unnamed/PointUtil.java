/*
 * Singleton for tolerance comparisons of floats and PointF pairs. Two values match when their
 * difference is strictly below epsilon.
 */
package unnamed;

import android.graphics.PointF;

public final class PointUtil {

    public final static PointUtil INSTANCE = new PointUtil();

    /**
     * 0.1 cubed, about 0.001 in float precision.
     */
    public static final float EPSILON = (float) Math.pow(0.1F, 3);

    private PointUtil() {
    }

    public final boolean floatsEqual(float a, float b, float epsilon) {
        return Math.abs(a - b) < epsilon ? true : false;
    }

    public final boolean pointsNearlyEqual(PointF first, PointF second, float epsilon) {
        // A null point fails the check, reported under the names l and r.
        NullChecks.checkNotNullParameter(first, "l");
        NullChecks.checkNotNullParameter(second, "r");

        return this.floatsEqual(first.x, second.x, epsilon)
                && this.floatsEqual(first.y, second.y, epsilon);
    }
}
