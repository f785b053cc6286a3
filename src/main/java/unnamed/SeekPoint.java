package unnamed;

/**
 * A point in a stream to seek to: a time and the byte position where reading starts for it.
 */
public final class SeekPoint {
    /** Time zero at byte zero. */
    public static final SeekPoint START = new SeekPoint(0L, 0L);

    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != SeekPoint.class) {
            return false;
        }
        SeekPoint point = (SeekPoint) other;
        return timeUs == point.timeUs && position == point.position;
    }

    @Override
    public int hashCode() {
        return 31 * (int) timeUs + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
