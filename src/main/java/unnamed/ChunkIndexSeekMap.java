/*
 * Answers seek queries from two parallel arrays, offsets and durations, where each index pairs one
 * value from each array. getChunkOffset searches durations for the time and returns the offset at
 * that index. getSeekPoints searches offsets and builds points whose times come from offsets and
 * whose positions come from durations.
 */
package unnamed;

public final class ChunkIndexSeekMap implements SeekIndex {
    public final long durationUs;
    public final long[] durations;
    public final long[] offsets;
    public final long timeUsPerChunk;

    public ChunkIndexSeekMap(long[] offsets, long[] durations, long durationUs, long timeUsPerChunk) {
        this.offsets = offsets;
        this.durations = durations;
        this.durationUs = durationUs;
        this.timeUsPerChunk = timeUsPerChunk;
    }

    @Override
    public long getChunkOffset(long timeUs) {
        // The index found in durations is used directly in offsets, so both arrays need the same
        // length and at least one entry.
        return this.offsets[ArrayUtil.binarySearchFloor(this.durations, timeUs, true, true)];
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getTotalDurationUs() {
        // Returns timeUsPerChunk rather than durationUs.
        return this.timeUsPerChunk;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        SeekPoint seekPoint;
        int left = ArrayUtil.binarySearchFloor(this.offsets, timeUs, true, true);
        long[] times = this.offsets;
        long[] positions = this.durations;
        seekPoint = new SeekPoint(times[left], positions[left]);
        // A second point is only added when the target lies between two entries
        if (seekPoint.timeUs >= timeUs || left == times.length - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        SeekPoint nextPoint = new SeekPoint(times[left + 1], positions[left + 1]);
        return new SeekMap.SeekPoints(seekPoint, nextPoint);
    }
}
