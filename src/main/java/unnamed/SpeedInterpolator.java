package unnamed;

/**
 * Maps a download speed onto a gauge from 0 to {@link #SCALE}, made of equal segments between increasing speed
 * thresholds (bytes per second). {@link #segment} caches the segment of the last speed.
 */
public class SpeedInterpolator {
    /** The full value of the speed gauge. */
    public static final float SCALE = 1000f;

    public final long[] thresholds;
    /** The share of the gauge that one segment takes. */
    public final float segmentWeight;
    public int segment;

    public SpeedInterpolator(long[] thresholds) {
        if (thresholds.length < 2) {
            throw new IllegalArgumentException("At least two thresholds are needed");
        }
        this.thresholds = thresholds;
        this.segmentWeight = SCALE / (thresholds.length - 1);
    }
}
