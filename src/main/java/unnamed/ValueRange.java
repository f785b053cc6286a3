/*
 * Immutable holder of an int min and max plus a RangeBounds value, each set once.
 */
package unnamed;

public final class ValueRange {

    public final int min;
    public final int max;
    public final RangeBounds bounds;

    public ValueRange(int min, int max, RangeBounds bounds) {
        super();
        this.min = min;
        this.max = max;
        this.bounds = bounds;
    }
}
