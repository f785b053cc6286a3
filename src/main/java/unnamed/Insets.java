/*
 * Immutable left, top, right and bottom offsets with value equality. The of factory returns the
 * shared EMPTY instance whenever all four values are zero, so callers get no new object for the
 * common all-zero case. equals requires the exact Insets class, and hashCode combines the four
 * sides with multiplier 31.
 */
package unnamed;

public final class Insets {
    public static final Insets EMPTY = new Insets(0, 0, 0, 0);
    public final int left;
    public final int right;
    public final int bottom;
    public final int top;

    /**
     * The parameter order is left, top, right, bottom, which differs from the field declaration
     * order.
     */
    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets of(int left, int top, int right, int bottom) {
        boolean insets = left == 0 && top == 0 && right == 0 && bottom == 0;
        if (insets) {
            return EMPTY;
        } else {
            return new Insets(left, top, right, bottom);
        }
    }

    @Override
    public boolean equals(Object v) {
        if (this == v) {
            return true;
        } else {
            boolean bl =
                    v != null && Insets.class == v.getClass() &&
                            bottom == ((Insets) v).bottom && left == ((Insets) v).left && right == ((Insets) v).right && top == ((Insets) v).top;
            return bl;
        }
    }

    @Override
    public int hashCode() {
        // Example: left 1, top 2, right 3, bottom 4 gives ((33·31+3)·31)+4 = 31810.
        return (((left * 31 + top) * 31 + right) * 31 + bottom);
    }

    @Override
    public String toString() {
        return new StringBuilder("Insets{left=").append(left).append(", top=").append(top).append(", right=").append(right).append(", bottom=").append(bottom).append('}').toString();
    }
}
