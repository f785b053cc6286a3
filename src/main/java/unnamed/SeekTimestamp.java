package unnamed;

/**
 * Timestamp state of a stream: the time of its first sample, the time of the last sample seen
 * and the offset that maps sample times onto the output's time line. -9223372036854775807L
 * (Long.MIN_VALUE + 1) marks a time as unset; a first sample time of Long.MAX_VALUE means that
 * times are not offset at all.
 */
public final class SeekTimestamp {
    public long firstSampleTimestampUs;
    public long timestampOffsetUs;
    public volatile long lastSampleTimestampUs = -9223372036854775807L;

    public SeekTimestamp(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /**
     * The offset added to sample times: 0 when times are not offset, unset until a first sample
     * has been seen.
     */
    public long getTimestampOffsetUs() {
        if (firstSampleTimestampUs == Long.MAX_VALUE) {
            return 0L;
        }
        return lastSampleTimestampUs == -9223372036854775807L ? -9223372036854775807L : timestampOffsetUs;
    }
}
