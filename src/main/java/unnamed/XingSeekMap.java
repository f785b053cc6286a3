/*
 * Seek map for an MP3 stream with a Xing header, mapping playback time to byte position and back.
 * It uses a table of quantized offsets indexed 0 to 99, where entry i holds, on a 0 to 256 scale,
 * the data offset at i percent of the duration. getTimeUs and getSeekPoints interpolate linearly
 * over that table in opposite directions. Without a table the stream is unseekable, and both
 * methods fall back to time 0 and the first frame.
 */
package unnamed;

public final class XingSeekMap implements TimelineSeekMap {
    public final long dataStartPosition;
    public final int firstFrameOffset;
    public final long durationUs;
    public final long dataSize;
    public final long dataEndPosition;
    public final long[] seekTable;

    public XingSeekMap(
            long dataStartPosition,
            int firstFrameOffset,
            long durationUs,
            long dataSize,
            long[] seekTable) {
        this.dataStartPosition = dataStartPosition;
        this.firstFrameOffset = firstFrameOffset;
        this.durationUs = durationUs;
        this.seekTable = seekTable;
        this.dataSize = dataSize;
        // A dataSize of -1 marks an unknown size, and the end position is then -1 as well.
        this.dataEndPosition = dataSize != -1 ? dataStartPosition + dataSize : -1L;
    }

    @Override
    public boolean isSeekable() {
        return seekTable != null;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getTimeUs(long position) {
        long offsetWithinXingFrame = position - dataStartPosition;
        if (!isSeekable() || offsetWithinXingFrame <= firstFrameOffset) {
            return 0;
        }

        long[] q = seekTable;
        Assertions.checkNotNull(q);
        // Scales the byte offset to 0..256, so 500000 bytes into 1000000 gives 128. The floor
        // search finds the table index at or below that value, and time is interpolated between
        // index and index+1 percent of the duration; past index 99 the right point is 256.
        double offset = 256 * offsetWithinXingFrame / (double) dataSize;
        int leftPointIndex = MediaUtil.binarySearchFloor(q, (long) offset, true, true);
        long leftPointTimeUs = (durationUs * leftPointIndex) / 100;
        long leftPointOffset = q[leftPointIndex];
        long rightPointTimeUs =
                (durationUs * (leftPointIndex + 1)) / 100;
        long rightPointOffset = leftPointIndex == 99 ? 256 : q[leftPointIndex + 1];

        double fractionInInterval = leftPointOffset == rightPointOffset ? 0 :
                (offset - leftPointOffset) / (rightPointOffset - leftPointOffset);
        return leftPointTimeUs + Math.round(fractionInInterval * (rightPointTimeUs - leftPointTimeUs));
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            return new SeekMap.SeekPoints(
                    new SeekPoint(/* timeUs= */ 0, /* position= */ dataStartPosition + firstFrameOffset));
        }
        timeUs = MediaUtil.clamp(timeUs, 0, durationUs);
        // Example: 2.5 s of a 10 s stream gives percent 25.0, so the index is 25, the fraction is
        // 0 and the offset is exactly q[25].
        double percent = (100.0 * timeUs) / durationUs;
        double offset;
        if (percent <= 0.0) {
            offset = 0.0;
        } else if (percent >= 100.0) {
            offset = 256.0;
        } else {
            int prevPointIndex = (int) percent;
            long[] q = seekTable;
            Assertions.checkNotNull(q);
            double prevPointOffset = q[prevPointIndex];
            double nextPointOffset;
            if (prevPointIndex == 99) {
                nextPointOffset = 256.0;
            } else {
                nextPointOffset = q[prevPointIndex + 1];
            }
            // Linearly interpolate between the two surrounding quantized values.
            offset = prevPointOffset + (nextPointOffset - prevPointOffset) * (percent - prevPointIndex);
        }
        long positionOffset = Math.round((offset / 256.0) * dataSize);
        // The offset is kept between firstFrameOffset and dataSize - 1, so the seek position never
        // lands before the first frame or past the data.
        positionOffset = MediaUtil.clamp(positionOffset, firstFrameOffset, dataSize - 1);
        return new SeekMap.SeekPoints(
                new SeekPoint(timeUs, /* position= */ dataStartPosition + positionOffset));
    }

    @Override
    public long getTimestampUs() {
        // Returns the end position of the data, not a time, and -1 when the size is unknown.
        return dataEndPosition;
    }
}
