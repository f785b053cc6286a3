/*
 * Immutable two-dimensional point with float coordinates, Euclidean distance, value equality, a
 * matching hash and a "(x,y)" string form.
 */
package unnamed;

public class FloatPoint {
    public final float x;

    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(FloatPoint first, FloatPoint second) {
        float x = first.x;
        float y = first.y;
        float xOther = second.x;
        float yOther = second.y;
        x -= xOther;
        y -= yOther;
        // For example, (0,0) to (3,4) gives sqrt(9 + 16) = 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FloatPoint) {
            FloatPoint point = (FloatPoint) other;
            // Uses float ==, so NaN coordinates never equal themselves and 0.0 equals -0.0.
            return this.x == point.x && this.y == point.y;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Adding 0.0f turns -0.0 into +0.0, so points that are equal under == with 0.0 and -0.0
        // also hash alike.
        int hash = Float.floatToIntBits(this.x + 0.0f);
        return hash * 31 + Float.floatToIntBits(this.y + 0.0f);
    }

    @Override
    public final String toString() {
        // Prints like (1.5,2.0), with no space after the comma.
        StringBuilder builder = StringUtils.newBuilder("(");
        builder.append(this.x);
        builder.append(',');
        builder.append(this.y);
        builder.append(')');
        return builder.toString();
    }
}
