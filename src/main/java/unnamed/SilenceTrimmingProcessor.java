package unnamed;

import java.nio.ByteBuffer;

/**
 * Skips silent stretches of 16-bit PCM audio, keeping a short padding around them and counting the
 * skipped frames.
 */
public final class SilenceTrimmingProcessor extends BaseAudioProcessor {

    /**
     * Up to 150 ms of silence is buffered before it can be trimmed. At 44100 Hz that is 6615
     * frames.
     */
    public static final long MAX_LENGTH_TO_DETECT_US = 150000L;
    /**
     * Padding kept on each side of a trimmed stretch: 20 ms, which is 882 frames at 44100 Hz.
     */
    public static final long MIN_SILENCE_DURATION_US = 20000L;
    /**
     * This is compared with the absolute value of one byte per sample, the byte at each odd
     * offset.
     */
    public static final int SILENCE_THRESHOLD_PCM16_LEVEL = 4;

    /**
     * Trimming states.
     */
    private static final int STATE_INITALIZING = 0;
    private static final int STATE_VALIDATING = 1;
    private static final int STATE_TRIMMING = 2;

    public boolean active;
    public int state;
    public int frameSize;
    public byte[] buffer = ArrayUtil.EMPTY_BYTES;
    public int fillPos;
    /**
     * Counts skipped frames. It never includes the padding currently held in outputBuffer2.
     */
    public long frameCount;
    public byte[] outputBuffer2 = ArrayUtil.EMPTY_BYTES;
    public int paddingSize;
    public boolean hasOutput;

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // Stops while output is pending, so earlier output is never overwritten. Unconsumed input
        // stays for the next call.
        while (inputBuffer.hasRemaining() && !outputBuffer.hasRemaining()) {
            switch (state) {
                case STATE_INITALIZING:
                    outputLeadingSilence(inputBuffer);
                    break;
                case STATE_VALIDATING:
                    bufferStartSilence(inputBuffer);
                    break;
                case STATE_TRIMMING:
                    trim(inputBuffer);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public AudioFormat onConfigure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        // Only 16-bit PCM is supported.
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        if (!active) {
            return AudioFormat.NOT_SET;
        }
        return inputAudioFormat;
    }

    @Override
    public void onFlush() {
        if (active) {
            frameSize = inputFormat.bytesPerFrame;
            // The multiplication is done in long before the int cast. For example, 44100 Hz stereo
            // gives 6615 frames times 4 bytes, or 26460 bytes.
            int bufferSize = ((int) (MAX_LENGTH_TO_DETECT_US * inputFormat.sampleRate / 1000000L))
                    * frameSize;
            if (buffer.length != bufferSize) {
                buffer = new byte[bufferSize];
            }
            // Same rule at 20 ms: 882 frames times 4 bytes gives 3528 bytes at 44100 Hz stereo.
            paddingSize = ((int) (MIN_SILENCE_DURATION_US * inputFormat.sampleRate / 1000000L))
                    * frameSize;
            if (outputBuffer2.length != paddingSize) {
                outputBuffer2 = new byte[paddingSize];
            }
        }
        state = STATE_INITALIZING;
        frameCount = 0;
        fillPos = 0;
        hasOutput = false;
    }

    @Override
    public void onQueueEndOfStream() {
        if (fillPos > 0) {
            outputChunk(buffer, fillPos);
        }
        // If nothing was ever output, the held padding is never emitted, so its frames also count
        // as skipped.
        if (!hasOutput) {
            frameCount += paddingSize / frameSize;
        }
    }

    @Override
    public void onReset() {
        active = false;
        paddingSize = 0;
        buffer = outputBuffer2 = ArrayUtil.EMPTY_BYTES;
    }

    /**
     * Outputs the input up to the end of its last non-silent frame. If the input starts with silence,
     * nothing is output and state moves to {@code STATE_VALIDATING}.
     */
    private void outputLeadingSilence(ByteBuffer buffer) {
        int limit = buffer.limit(); // Saved so we can restore it later.
        // Looks at no more than buffer.length bytes per call, so one output chunk never exceeds
        // the detection buffer.
        buffer.limit(Math.min(limit, buffer.position() + this.buffer.length));
        int limitScanning = buffer.limit() - 1;
        int i = limitScanning;
        int noiseEnd = buffer.position();
        // Scans backwards in steps of 2 from the last byte, testing one byte per sample.
        while (i >= buffer.position()) {
            if (Math.abs(buffer.get(i)) > SILENCE_THRESHOLD_PCM16_LEVEL) {
                // End of the frame that holds the last loud sample.
                noiseEnd = frameSize * (i / frameSize) + frameSize;
                break;
            }
            i -= 2;
        }
        // Every tested byte was quiet, so nothing is consumed. The same input is retried in
        // STATE_VALIDATING.
        if (noiseEnd == buffer.position()) {
            state = STATE_VALIDATING;
        } else {
            buffer.limit(noiseEnd);
            int bytesToOutput = buffer.remaining();
            ByteBuffer outputBuffer = replaceOutputBuffer(bytesToOutput);
            outputBuffer.put(buffer);
            outputBuffer.flip();
            if (bytesToOutput > 0) {
                hasOutput = true;
            }
        }
        buffer.limit(limit); // Restores the limit.
    }

    /**
     * Buffers input that may be silent. If noise starts before the buffer is full, the buffered data is
     * output and state returns to {@code STATE_INITALIZING}; once the buffer is full, state moves to
     * {@code STATE_TRIMMING}.
     */
    private void bufferStartSilence(ByteBuffer buffer) {
        int initialLimit = buffer.limit(); // Saved so we can restore it later.
        int startIndex = findSplitPoint(buffer); // The potential end of the start silence.
        int bytesToWrite = startIndex - buffer.position();
        int availableSpace = this.buffer.length - fillPos;
        // Noise arrived before the buffer filled, so the buffered bytes are output. The input
        // before the noise is left for STATE_INITALIZING to pass through.
        if (startIndex < initialLimit && bytesToWrite < availableSpace) {
            outputChunk(this.buffer, fillPos);
            fillPos = 0;
            state = STATE_INITALIZING;
            return;
        }
        int bytesToOutput = Math.min(bytesToWrite, availableSpace);
        buffer.limit(buffer.position() + bytesToOutput);
        buffer.get(this.buffer, fillPos, bytesToOutput);
        fillPos += bytesToOutput;
        if (fillPos == this.buffer.length) {
            // For example, with a 26460-byte buffer and 3528-byte padding, 4851 frames are skipped
            // after earlier output (padding kept at both ends), and 5733 otherwise.
            if (hasOutput) {
                outputChunk(this.buffer, paddingSize);
                frameCount += (fillPos - 2 * paddingSize) / frameSize;
            } else {
                frameCount += (fillPos - paddingSize) / frameSize;
            }
            // The input has no bytes left within its limit here, so the whole padding comes from
            // the tail of this.buffer.
            copyOverlap(buffer, this.buffer, fillPos);
            fillPos = 0;
            state = STATE_TRIMMING;
        }
        buffer.limit(initialLimit); // Restore the limit.
    }

    /**
     * Skips silent input, keeping its end as padding. When noise follows, the padding is output and
     * state returns to {@code STATE_INITALIZING}.
     */
    private void trim(ByteBuffer buffer) {
        int initialLimit = buffer.limit(); // Saved so we can restore it later.
        int splitPoint = findSplitPoint(buffer);
        buffer.limit(splitPoint);
        // All silent frames are counted. Each one pushes an equal amount of older padding out of
        // outputBuffer2, so the count keeps excluding held padding.
        frameCount += (buffer.remaining() / frameSize);
        // Leaves the position at the split point, so the loud remainder is handled in
        // STATE_INITALIZING.
        copyOverlap(buffer, outputBuffer2, paddingSize);

        if (splitPoint < initialLimit) {
            outputChunk(outputBuffer2, paddingSize);
            state = STATE_INITALIZING;
            buffer.limit(initialLimit);
        }
    }

    /**
     * Scans through a pcm16bit ByteBuffer, looking for silent frames. Returns the start of the first
     * non-silent frame, or the limit if there is none.
     */
    public final int findSplitPoint(ByteBuffer buffer) {
        // Starts at position + 1 and steps by 2, so position must sit on a sample boundary.
        for (int i = buffer.position() + 1; i < buffer.limit(); i += 2) {
            if (Math.abs(buffer.get(i)) > SILENCE_THRESHOLD_PCM16_LEVEL) {
                // Make sure to return a multiple of audio frames.
                return frameSize * (i / frameSize);
            }
        }
        return buffer.limit();
    }

    /**
     * Outputs {@code length} bytes from {@code buffer}.
     */
    public final void outputChunk(byte[] buffer, int length) {
        ByteBuffer outputBuffer = replaceOutputBuffer(length);
        outputBuffer.put(buffer, 0, length);
        outputBuffer.flip();
        if (length > 0) {
            hasOutput = true;
        }
    }

    /**
     * Fills the padding buffer with the last {@code paddingSize} bytes of data. Data is taken in the
     * following order of preference:
     *
     * <ol>
     *   <li>Data from the end of the {@code input}, which moves the input's position to its limit.
     *   <li>Data from the {@code fillBuffer} as a backup, ending at {@code fillBufferLimit}.
     * </ol>
     *
     * @param input Input to copy data from. The position is adjusted to reflect the consumed data.
     * @param fillBuffer Buffer to copy data from if there is too little data in the input.
     * @param fillBufferLimit The limit for data in {@code fillBuffer}.
     */
    public final void copyOverlap(ByteBuffer input, byte[] fillBuffer, int fillBufferLimit) {
        // For example, with paddingSize 3528 and 1000 input bytes, 2528 bytes come from fillBuffer
        // ending at fillBufferLimit, followed by the 1000 input bytes.
        int inputSize = Math.min(input.remaining(), paddingSize);
        int outputSize = paddingSize - inputSize;
        // When fillBuffer is outputBuffer2 itself, arraycopy handles the overlapping ranges as if
        // through a temporary copy, so older padding shifts forward intact.
        System.arraycopy(fillBuffer, fillBufferLimit - outputSize, outputBuffer2, 0, outputSize);
        input.position(input.limit() - inputSize);
        input.get(outputBuffer2, outputSize, inputSize);
    }
}
