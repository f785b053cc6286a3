package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A step of the audio output chain: it is configured with an input format, takes input buffers
 * and hands out processed output, until the end of the stream.
 */
public interface AudioProcessor {
    /** The empty buffer handed out when there is no output. */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /**
     * Takes the input format and returns the output format, or AudioFormat.NOT_SET when the
     * processor would leave the audio unchanged; the format applies from the next flush.
     */
    AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;

    boolean isActive();

    void queueInput(ByteBuffer inputBuffer);

    void queueEndOfStream();

    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    void reset();

    /** PCM audio format: sample rate, channels and encoding (android.media.AudioFormat values). */
    final class AudioFormat {
        public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);

        public final int sampleRate;
        public final int channelCount;
        public final int encoding;
        /** Bytes of one frame (one sample of every channel), or -1 when the encoding is not linear PCM. */
        public final int bytesPerFrame;

        public AudioFormat(int sampleRate, int channelCount, int encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
            int sampleSize = sampleSize(encoding);
            this.bytesPerFrame = sampleSize > 0 ? sampleSize * channelCount : -1;
        }

        private static int sampleSize(int encoding) {
            switch (encoding) {
                case 3: // 8 bit
                    return 1;
                case 2: // 16 bit
                    return 2;
                case 0x10000000: // 24 bit
                    return 3;
                case 4: // float
                case 0x20000000: // 32 bit
                    return 4;
                default:
                    return -1;
            }
        }

        @Override
        public String toString() {
            return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount
                    + ", encoding=" + encoding + "]";
        }
    }

    /** Thrown when a processor cannot handle the input format it is configured with. */
    final class UnhandledAudioFormatException extends Exception {
        public UnhandledAudioFormatException(AudioFormat inputAudioFormat) {
            super("Unhandled format: " + inputAudioFormat);
        }
    }
}
