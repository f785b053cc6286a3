package unnamed;

/**
 * {@link SeekMap} implementation suitable for use with most constant bitrate streams where the
 * approximate duration of the file is known.
 */
public class ConstantBitrateSeekMap implements SeekMap {
    public final int frameSize;
    public final int bitrate;
    public final long inputLength;
    public final long firstFramePosition;
    public final long dataLength;
    public final long durationUs;
    
    /**
     * @param inputLength  The length of the stream in bytes, or -1 if unknown.
     * @param firstFramePosition               The position of the first frame in the stream.
     * @param bitrate          The bitrate of the stream.
     * @param frameSize The size of a frame in bytes, or -1 if unknown.
     */
    public ConstantBitrateSeekMap(long inputLength, long firstFramePosition, int bitrate,
                                  int frameSize) {
        this.inputLength = inputLength;
        this.firstFramePosition = firstFramePosition;
        // An unknown frame size of -1 becomes 1, so seek positions are rounded to single bytes and
        // the frame-size arithmetic never divides by -1.
        this.frameSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        if (inputLength == -1) {
            dataLength = -1;
            // Without an input length there is no data length, so the duration is left at this
            // sentinel and the stream is treated as not seekable.
            durationUs =-9223372036854775807L;
        } else {
            dataLength = inputLength - firstFramePosition;
            durationUs = computeDurationUs(inputLength, firstFramePosition, bitrate);
        }
    }
    
    /**
     * Returns the duration in microseconds for a stream of a given length, starting at a given
     * position, with a specified bitrate.
     *
     * @param dataLength      The position up to which the duration is computed, in bytes.
     * @param firstFramePosition The start position of the data.
     * @param bitrate     The bitrate in bits per second.
     * @return The corresponding duration in microseconds.
     */
    public static long computeDurationUs(long dataLength, long firstFramePosition, int bitrate) {
        // Bytes are turned into bits and then into microseconds; for example, 16000 bytes at
        // 128000 bps gives 16000 * 8 * 1000000 / 128000 = 1000000 us. A zero bitrate throws
        // ArithmeticException. Positions before the first frame clamp to zero.
        return Math.max(0L, dataLength - firstFramePosition) * 8L * 1000000L / bitrate;
    }
    
    /**
     * Returns the duration in microseconds from {@code firstFramePosition} up to the given position
     * in the stream.
     *
     * @param timeUs The position in the stream, in bytes.
     * @return The corresponding duration in microseconds.
     */
    public long getDurationUsForPosition(long timeUs) {
        // The argument is a byte position despite its name; it is measured from
        // firstFramePosition.
        return computeDurationUs(timeUs, firstFramePosition, bitrate);
    }
    
    // SeekMap implementation.
    
    @Override
    public boolean isSeekable() {
        return dataLength != -1;
    }
    
    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // With an unknown length, every seek goes to the first frame at time zero.
        if (dataLength == -1) {
            return new SeekMap.SeekPoints(new SeekPoint(0, firstFramePosition));
        }
        // This turns the time back into a byte offset: 128000 bps at 1000000 us gives 16000 bytes.
        // The int bitrate is widened to long before the multiplication.
        long position = bitrate * timeUs / 8000000L;
        // Constrain to nearest preceding frame offset.
        position = (position / frameSize) * frameSize;
        // The offset is kept within the data so it never starts past the last whole frame. With a
        // negative upper bound the result depends on constrainValue.
        position = ArrayUtil.constrainValue(position, 0, dataLength - frameSize);
        long seekPosition = firstFramePosition + position;
        long durationUsForPosition = getDurationUsForPosition(seekPosition);
        SeekPoint seekPoint = new SeekPoint(durationUsForPosition, seekPosition);
        // When the rounded-down point falls before the target, the next frame is offered as a
        // second point, but only if that frame starts inside the input.
        if (durationUsForPosition < timeUs && seekPosition + frameSize < inputLength) {
            seekPosition += frameSize;
            return new SeekMap.SeekPoints(seekPoint, new SeekPoint(
                    getDurationUsForPosition(seekPosition), seekPosition));
        } else {
            return new SeekMap.SeekPoints(seekPoint);
        }
    }
    
    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
