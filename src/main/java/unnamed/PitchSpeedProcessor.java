/*
 * Changes the pitch, speed and sample rate of audio held as two-byte samples by feeding whole
 * frames into a SonicStream and copying its processed frames back out. A caller configures a
 * format, calls flush to build or clear the stream, then alternates queueInput with getOutput and
 * ends with queueEndOfStream. The stream exists only after a flush while the processor is active,
 * and queueInput requires it. Output goes through one reusable direct buffer that grows to the
 * largest chunk produced.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An {@link AudioProcessor} that adjusts the pitch and speed of audio data.
 */
public final class PitchSpeedProcessor implements AudioProcessor {

  /**
   * A value of 1 leaves audio unchanged; isActive treats anything within 0.01 of 1 as unchanged.
   */
  public float speed;
  public float pitch;

  public AudioFormat inputFormat;
  public AudioFormat outputFormat;
  public AudioFormat activeInputFormat;
  public AudioFormat activeOutputFormat;
  public ByteBuffer buffer;
  public ShortBuffer shortOutputBuffer;
  public ByteBuffer outputBuffer;
  /**
   * -1 means the output keeps the input sample rate.
   */
  public int requestedSampleRate;

  /**
   * Set by configure; while it is set, each active flush builds a new SonicStream. Only reset
   * clears it.
   */
  public boolean configured;
  public SonicStream stream;
  /**
   * Byte counts since the last flush.
   */
  public long totalInputBytes;
  public long totalOutputBytes;
  public boolean inputEnded;

  /** Creates a new pitch/speed processor. */
  public PitchSpeedProcessor() {
    speed = 1.0f;
    pitch = 1.0f;
    inputFormat = AudioFormat.NOT_SET;
    outputFormat = AudioFormat.NOT_SET;
    activeInputFormat = AudioFormat.NOT_SET;
    activeOutputFormat = AudioFormat.NOT_SET;
    buffer = EMPTY_BUFFER;
    shortOutputBuffer = buffer.asShortBuffer();
    outputBuffer = EMPTY_BUFFER;
    requestedSampleRate = -1;
  }

  @Override
  public boolean isEnded() {
    // Ended only after queueEndOfStream and once the stream holds no undrained output frames, or
    // when no stream exists.
    return inputEnded
        && (stream == null || stream.outputFrameCount * stream.channelCount * 2 == 0);
  }

  @Override
  public ByteBuffer getOutput() {
    // Hands the pending buffer over once; a second call before more output returns EMPTY_BUFFER.
    ByteBuffer outputBuffer = this.outputBuffer;
    this.outputBuffer = EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public boolean isActive() {
    // Example: speed 1.005 with equal rates gives false (difference 0.005), speed 1.5 gives true,
    // and an output rate of -1 always gives false.
    return outputFormat.sampleRate != -1
        && (Math.abs(speed - 1.0f) >= 0.01f
            || Math.abs(pitch - 1.0f) >= 0.01f
            || outputFormat.sampleRate != inputFormat.sampleRate);
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    SonicStream stream = this.stream;
    Preconditions.checkNotNull(stream);
    if (inputBuffer.hasRemaining()) {
      ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
      int inputSize = inputBuffer.remaining();
      totalInputBytes += inputSize;
      // Copy whole frames into the stream's input buffer and process them.
      int channelCount = stream.channelCount;
      // Example: 8 bytes are 4 samples, which over 2 channels make 2 frames.
      int framesToWrite = shortBuffer.remaining() / channelCount;
      stream.inputBuffer =
          stream.ensureSpaceForAdditionalFrames(
              stream.inputBuffer, stream.inputFrameCount, framesToWrite);
      // The length expression reduces to the sample count; samples are written after the frames
      // already queued.
      shortBuffer.get(
          stream.inputBuffer,
          stream.inputFrameCount * stream.channelCount,
          channelCount * framesToWrite * 2 / 2);
      stream.inputFrameCount += framesToWrite;
      stream.processStreamInput();
      // The short view keeps its own position, so the byte buffer is advanced by hand to mark all
      // its bytes consumed.
      inputBuffer.position(inputBuffer.position() + inputSize);
    }
    // Two bytes per sample: 100 stereo frames give 400 bytes.
    int outputSize = stream.outputFrameCount * stream.channelCount * 2;
    if (outputSize > 0) {
      // The buffer is reused when large enough, so the caller must finish with the previous
      // getOutput result before queueing more input.
      if (buffer.capacity() < outputSize) {
        buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
        shortOutputBuffer = buffer.asShortBuffer();
      } else {
        buffer.clear();
        shortOutputBuffer.clear();
      }
      // Move as many processed frames as fit, keeping the rest at the buffer start.
      int framesToRead =
          Math.min(shortOutputBuffer.remaining() / stream.channelCount, stream.outputFrameCount);
      shortOutputBuffer.put(stream.outputBuffer, 0, stream.channelCount * framesToRead);
      int remainingFrames = stream.outputFrameCount -= framesToRead;
      short[] streamOutput = stream.outputBuffer;
      int channelCount = stream.channelCount;
      System.arraycopy(
          streamOutput,
          framesToRead * channelCount,
          streamOutput,
          0,
          remainingFrames * channelCount);
      totalOutputBytes += outputSize;
      // Position stays 0, so the reader sees exactly outputSize bytes.
      buffer.limit(outputSize);
      outputBuffer = buffer;
    }
  }

  @Override
  public AudioFormat configure(AudioFormat inputFormat) throws UnhandledAudioFormatException {
    if (inputFormat.encoding != 2) {
      throw new UnhandledAudioFormatException(inputFormat);
    }
    // Example: with no requested rate, a 44100 input gives 44100 output; a requested 48000 gives
    // 48000, which makes isActive true.
    int outputSampleRateHz =
        requestedSampleRate == -1 ? inputFormat.sampleRate : requestedSampleRate;
    this.inputFormat = inputFormat;
    outputFormat = new AudioFormat(outputSampleRateHz, inputFormat.channelCount, 2);
    // Only formats are recorded here; the stream is built on the next flush.
    configured = true;
    return outputFormat;
  }

  @Override
  public void queueEndOfStream() {
    SonicStream stream = this.stream;
    if (stream != null) {
      int remainingFrameCount = stream.inputFrameCount;
      float streamSpeed = stream.speed;
      float streamPitch = stream.pitch;
      float rate = stream.rate * streamPitch;
      // Estimates the frames the real input yields. Example: 0 queued output, 1000 input frames,
      // speed 2, pitch 1, rate 1, no pitch frames gives 1000/2 + 0.5, which truncates to 500.
      int expectedOutputFrames =
          stream.outputFrameCount
              + (int)
                  ((remainingFrameCount / (streamSpeed / streamPitch) + stream.pitchFrameCount)
                          / rate
                      + 0.5f);
      // Append silence so the remaining input and pitch buffers get flushed.
      stream.inputBuffer =
          stream.ensureSpaceForAdditionalFrames(
              stream.inputBuffer,
              remainingFrameCount,
              stream.maxRequiredFrameCount * 2 + remainingFrameCount);
      // Writes maxRequiredFrameCount * 2 frames of zeros (that many times channelCount samples)
      // right after the queued frames.
      int sample = 0;
      int silenceFrames;
      while (true) {
        silenceFrames = stream.maxRequiredFrameCount * 2;
        int channelCount = stream.channelCount;
        if (sample >= silenceFrames * channelCount) {
          break;
        }
        stream.inputBuffer[channelCount * remainingFrameCount + sample] = 0;
        sample++;
      }
      // Counting the silence as input lets processStreamInput push the real frames through.
      stream.inputFrameCount = silenceFrames + stream.inputFrameCount;
      stream.processStreamInput();
      // Drop the extra frames produced from the added silence.
      if (stream.outputFrameCount > expectedOutputFrames) {
        stream.outputFrameCount = expectedOutputFrames;
      }
      // Clearing input and pitch state leaves only output for getOutput to drain.
      stream.inputFrameCount = 0;
      stream.remainingInputToCopyFrameCount = 0;
      stream.pitchFrameCount = 0;
    }
    inputEnded = true;
  }

  @Override
  public void flush() {
    // When inactive, formats and stream stay as they are and only output and counters are cleared
    // below.
    if (isActive()) {
      activeInputFormat = inputFormat;
      activeOutputFormat = outputFormat;
      if (configured) {
        stream =
            new SonicStream(
                activeInputFormat.sampleRate,
                activeInputFormat.channelCount,
                speed,
                pitch,
                activeOutputFormat.sampleRate);
      } else {
        // Without a new configure, the existing stream keeps its settings and only has its buffers
        // and search state zeroed.
        if (stream != null) {
          stream.inputFrameCount = 0;
          stream.outputFrameCount = 0;
          stream.pitchFrameCount = 0;
          stream.oldRatePosition = 0;
          stream.newRatePosition = 0;
          stream.remainingInputToCopyFrameCount = 0;
          stream.prevPeriod = 0;
          stream.prevMinDiff = 0;
          stream.minDiff = 0;
          stream.maxDiff = 0;
        }
      }
    }
    outputBuffer = EMPTY_BUFFER;
    totalInputBytes = 0;
    totalOutputBytes = 0;
    inputEnded = false;
  }

  @Override
  public void reset() {
    // Returns every field to its constructor value and drops the stream, so configure and flush
    // must run again before queueInput.
    speed = 1f;
    pitch = 1f;
    inputFormat = AudioFormat.NOT_SET;
    outputFormat = AudioFormat.NOT_SET;
    activeInputFormat = AudioFormat.NOT_SET;
    activeOutputFormat = AudioFormat.NOT_SET;
    buffer = EMPTY_BUFFER;
    shortOutputBuffer = buffer.asShortBuffer();
    outputBuffer = EMPTY_BUFFER;
    requestedSampleRate = -1;
    configured = false;
    stream = null;
    totalInputBytes = 0;
    totalOutputBytes = 0;
    inputEnded = false;
  }
}
