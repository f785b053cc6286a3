package unnamed;

/**
 * Maps between media time and byte position of a stream, for seeking in it.
 */
public interface PositionSeeker {
    /** The byte position where the media data ends, or -1 if unknown. */
    long getDataEndPosition();

    boolean isSeekable();

    /** The media time, in microseconds, of the byte position. */
    long getTimeUs(long position);

    /** The points to seek to for the media time, in microseconds. */
    SeekPoints.Result getSeekPoints(long timeUs);

    long getDurationUs();
}
