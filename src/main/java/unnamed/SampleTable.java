package unnamed;

/**
 * Holds information about the samples of a track.
 */
public final class SampleTable {
    /** The associated format. */
    public final TrackFormat format;
    /** The sample offsets. */
    public final long[] offsets;
    /** The sample sizes. */
    public final int[] sizes;
    /** The maximum size of a sample. */
    public final int maxSize;
    /** The sample timestamps in microseconds. */
    public final long[] timesUs;
    /** The sample flags. */
    public final int[] flags;
    /** The total duration, in microseconds. */
    public final long durationUs;
    /** The number of samples in the table. */
    public final int sampleCount;

    /**
     * @param format the associated format.
     * @param offsets the sample offsets.
     * @param sizes the sample sizes.
     * @param maxSize the maximum sample size.
     * @param timesUs the sample timestamps.
     * @param flags the sample flags.
     * @param durationUs the total duration, in microseconds.
     */
    public SampleTable(TrackFormat format, long[] offsets, int[] sizes, int maxSize,
                       long[] timesUs, int[] flags, long durationUs) {
        // All four per-sample arrays must have equal length; index i describes the same sample in
        // each.
        Assertions.checkArgument(sizes.length == timesUs.length);
        Assertions.checkArgument(offsets.length == timesUs.length);
        Assertions.checkArgument(flags.length == timesUs.length);

        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maxSize = maxSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;

        // An empty table is allowed, and then no flag is changed.
        sampleCount = offsets.length;
        // Set an extra flag bit on the final sample.
        if (flags.length > 0) {
            // flags is stored without copying, so this also changes the caller's array.
            flags[flags.length - 1] |= 0x20000000;
        }
    }

    /**
     * Get the index of the previous sync sample.
     *
     * @param timeUs the time of the sample to find
     *
     * @return the index of the last sync sample at or before the given time
     * (or -1 if no such sample is found)
     */
    public int getPreviousSyncIndex(long timeUs) {
        // Walks back from the search result to the nearest sample with bit 0x1 set. A result of -1
        // skips the loop and gives -1.
        int index1 = ArrayUtil.binarySearchFloor(this.timesUs, timeUs, true, false);
        for (int index2 = index1; index2 >= 0; index2--) {
            if ((flags[index2] & 0x1) != 0) return index2;
        }
        return -1;
    }

    /**
     * Get the index of the next sync sample.
     *
     * @param timeUs the time of the sample to find
     *
     * @return the index of the first sync sample at or after the given time
     * (or -1 if no such sample is found)
     */
    public int getNextSyncIndex(long timeUs) {
        // Walks forward to the nearest sample with bit 0x1 set. A start at or past the end skips
        // the loop and gives -1.
        int index1 = ArrayUtil.binarySearchCeil(timesUs, timeUs, true, false);
        for (int index2 = index1; index2 < this.timesUs.length; index2++) {
            if ((flags[index2] & 0x1) != 0) return index2;
        }
        return -1;
    }
}
