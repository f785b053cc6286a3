/*
 * Seek map over two parallel sorted arrays, timesUs and offsets, which maps between them by linear
 * interpolation. getTimeUs looks its argument up in timesUs, interpolates into offsets and
 * converts milliseconds to microseconds. getSeekPoints first clamps to the duration, then converts
 * to milliseconds and interpolates the other way. The duration is the last offsets entry,
 * converted.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements PositionSeeker {

    public final long[] timesUs;
    public final long[] offsets;
    public final long durationUs;

    public InterpolatingSeekMap(long[] timesUs, long[] offsets) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = TimeConversions.msToUs(offsets[offsets.length - 1]);
    }

    /**
     * Takes the last key at or below oldUs and interpolates linearly toward the next one. For
     * example, keys {0,100}, values {0,1000} and oldUs 25 give fraction 0.25 and value 250. At the
     * last key it returns that key and its value, and equal neighbouring keys give the start
     * value.
     */
    public static Pair<Long, Long> interpolate(long oldUs, long[] keymap, long[] valmap) {
        int i = ArrayUtil.binarySearchFloor(keymap, oldUs, true, true);
        long startKeyUs = keymap[i];
        long startOffsetUs = valmap[i];
        int nextIndex = i + 1;
        if (nextIndex == keymap.length) {
            return Pair.create(startKeyUs, startOffsetUs);
        } else {
            long endKeyUs = keymap[nextIndex];
            long endOffsetUs = valmap[nextIndex];
            double d2 = 0.0;
            if (endKeyUs != startKeyUs) {
                double keyUs = oldUs;
                double startUs = startKeyUs;
                double newKeyDiff = endKeyUs - startKeyUs;
                d2 = (keyUs - startUs) / newKeyDiff;
            }
            double offsetDiff = endOffsetUs - startOffsetUs;
            return Pair.create(oldUs, (long) (d2 * offsetDiff) + startOffsetUs);
        }
    }

    @Override
    public long getDataEndPosition() {
        return -1;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getTimeUs(long j) {
        return TimeConversions.msToUs((Long) interpolate(j, timesUs, offsets).second);
    }

    @Override
    public SeekPoints.Result getSeekPoints(long j) {
        Pair<Long, Long> cutPoint = interpolate(TimeConversions.usToMs(ArrayUtil.constrainValue(j, 0L, durationUs)), offsets, timesUs);
        return new SeekPoints.Result(new SeekPoint(TimeConversions.msToUs((Long) cutPoint.first), (Long) cutPoint.second));
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
