/*
 * Immutable pair of longs, start and end, compared by value; the constructor rejects a negative
 * value through Assertions.checkArgument, but does not require end to be at least start.
 */
package unnamed;

public final class ByteRange {
    public static final ByteRange ZERO = new ByteRange(0, 0);
    /**
     * Assigned in the static block to the very instance held by ZERO, so DEFAULT == ZERO.
     */
    public static final ByteRange DEFAULT;
    public final long end;
    public final long start;

    static {
        Assertions.checkArgument(Long.MAX_VALUE >= 0L);
        Assertions.checkArgument(Long.MAX_VALUE >= 0L);
        Assertions.checkArgument(Long.MAX_VALUE >= 0L);
        Assertions.checkArgument(0L >= 0L);
        Assertions.checkArgument(0L >= 0L);
        Assertions.checkArgument(Long.MAX_VALUE >= 0L);
        DEFAULT = ZERO;
    }

    public ByteRange(long start, long end) {
        Assertions.checkArgument(start >= 0);
        Assertions.checkArgument(end >= 0);
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ByteRange other = (ByteRange) obj;
        if (this.start == other.start && this.end == other.end) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is cast to int, keeping only its low 32 bits, before combining; start 1 and
        // end 2 give 1 * 31 + 2 = 33.
        return (((int) this.start) * 31) + ((int) this.end);
    }
}
