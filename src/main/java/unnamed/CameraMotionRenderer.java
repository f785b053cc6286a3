/*
 * Feeds camera-motion samples from the source to a frame listener. render reads samples until the
 * stream ends or the last sample's time is more than 100000 us past the playback position. Each
 * 16-byte sample is parsed into three little-endian floats and passed on with a time relative to
 * the stream offset. The listener is set through handleMessage with type 7, and a reset or disable
 * zeroes the read-ahead time and calls the listener's onEnd.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;

public class CameraMotionRenderer extends BaseRenderer {

    /**
     * Reused for every sample; it is cleared before each read.
     */
    public final DecoderInputBuffer sampleBuffer;
    public final ParsableByteArray scratch;
    /**
     * Set by onStreamChanged and subtracted from sample times before they reach the listener.
     */
    public long streamOffsetUs;
    public long lastSampleTimeUs;
    public FrameCallback cameraMotionListener;

    public CameraMotionRenderer() {
        super(5);
        this.sampleBuffer = new DecoderInputBuffer(1);
        this.scratch = new ParsableByteArray();
    }

    @Override
    public boolean isEnded() {
        return this.hasReadStreamToEnd();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int supportsFormat(final Format format) {
        return "application/x-camera-motion".equals(format.i) ? 4 : 0;
    }

    @Override
    public void render(final long n, final long n2) throws PlaybackFailureException {
        // Reads ahead up to 100 ms past the position: with n = 1,000,000 it keeps reading while
        // lastSampleTimeUs is below 1,100,000.
        while (!this.hasReadStreamToEnd() && this.lastSampleTimeUs < 100000L + n) {
            this.sampleBuffer.clear();
            // Any result other than -4, or an end-of-stream buffer, ends the loop for this call.
            if (this.readSource(this.getFormatHolder(), this.sampleBuffer, false) == -4 && !this.sampleBuffer.isEndOfStream()) {
                this.sampleBuffer.flip();
                // The time advances even when the sample is later rejected, so bad samples still
                // count toward the read-ahead limit.
                this.lastSampleTimeUs = this.sampleBuffer.timeUs;
                if (this.cameraMotionListener != null) {
                    final float[] parseMetadata = this.parseMetadata((ByteBuffer) Assertions2.checkNotNull(this.sampleBuffer.data));
                    // A sample that is not 16 bytes is skipped and the loop goes on to the next
                    // one.
                    if (parseMetadata == null) {
                        continue;
                    }
                    // With a sample at 5,000,000 us and an offset of 1,000,000 us, the listener
                    // sees 4,000,000.
                    this.cameraMotionListener.onFrame(this.lastSampleTimeUs - this.streamOffsetUs, parseMetadata);
                }
                continue;
            }
            break;
        }
    }

    @Override
    public void handleMessage(final int n, final Object o) throws PlaybackFailureException {
        if (n == 7) {
            this.cameraMotionListener = (FrameCallback)o;
        }
    }

    @Override
    public void onDisabled() {
        this.lastSampleTimeUs = 0L;
        final FrameCallback cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onEnd();
        }
    }

    @Override
    public void onPositionReset(final long n, boolean b) throws PlaybackFailureException {
        // Zeroing the time lets the next render read again from the new position.
        this.lastSampleTimeUs = 0L;
        final FrameCallback cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onEnd();
        }
    }

    @Override
    public void onStreamChanged(final Format[] array, final long streamOffsetUs) throws PlaybackFailureException {
        this.streamOffsetUs = streamOffsetUs;
    }

    private float[] parseMetadata(final ByteBuffer byteBuffer) {
        // The layout is a 4-byte int that is skipped, followed by three 4-byte floats, 16 bytes in
        // all.
        if (byteBuffer.remaining() != 16) {
            return null;
        }
        this.scratch.reset(byteBuffer.array(), byteBuffer.limit());
        // Positions are in backing-array terms, so the array offset is added before skipping the
        // leading int.
        this.scratch.setPosition(byteBuffer.arrayOffset() + 4);
        final float[] array = new float[3];
        for (int i = 0; i < 3; ++i) {
            array[i] = Float.intBitsToFloat(this.scratch.readLittleEndianInt());
        }
        return array;
    }
}
