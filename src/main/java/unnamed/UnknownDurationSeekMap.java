/*
 * Constant bitrate seek map that reports an unknown overall duration (-1). It still converts a
 * byte position into a duration, measured from the first frame position at the header's bitrate.
 */
package unnamed;

public final class UnknownDurationSeekMap extends ConstantBitrateSeekMap implements SeekMap {
    public UnknownDurationSeekMap(long inputLength, long firstFramePosition, UnknownDurationSeekMapSource header) {
        super(inputLength, firstFramePosition, header.bitrate, header.frameSize);
    }

    @Override
    public long getDurationUs() {
        return -1L;
    }

    @Override
    public long getDurationUsForPosition(long position) {
        // Works from the position alone, so durations are still available even though the total is
        // unknown.
        return ConstantBitrateSeekMap.computeDurationUs(position, this.firstFramePosition, this.bitrate);
    }
}
