package unnamed;

import com.google.android.exoplayer2.Format;
import java.io.IOException;
import java.util.Arrays;

/**
 * Receives the output of one track of an extractor: its format, the bytes of its samples and,
 * once a sample is complete, the sample's metadata.
 */
public interface TrackOutput {
    /** Called when the format of the track is known or changes. */
    void format(Format format);

    /**
     * Appends up to length bytes of sample data read from input; returns the number appended, or
     * -1 at the end of the input when allowEndOfInput is set.
     */
    int sampleData(BufferedStreamReader input, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException;

    /** Appends the next length bytes of data to the current sample. */
    void sampleData(ParsableByteArray data, int length);

    /**
     * Ends a sample. Its data are the size bytes that end offset bytes before the last byte
     * appended so far.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata cryptoData);

    /** What a decoder needs to decrypt the samples of a protected track. */
    final class SampleMetadata {
        public final int cryptoMode;
        public final byte[] encryptionKey;
        public final int encryptedBlocks;
        public final int clearBlocks;

        public SampleMetadata(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.encryptionKey = encryptionKey;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SampleMetadata other = (SampleMetadata) obj;
            return cryptoMode == other.cryptoMode && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks && Arrays.equals(encryptionKey, other.encryptionKey);
        }

        @Override
        public int hashCode() {
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(encryptionKey);
            result = 31 * result + encryptedBlocks;
            return 31 * result + clearBlocks;
        }
    }
}
