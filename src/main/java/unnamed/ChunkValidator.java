/*
 * Splits the validation of a ChunkData into a header check and a timestamped body check. accept
 * runs the body check only after the header check passes, and either check may throw
 * FormatException. InvalidChunkException is a FormatException that carries a message.
 */
package unnamed;

public abstract class ChunkValidator {

    public final SampleSink extractor;

    public ChunkValidator(final SampleSink extractor) {
        this.extractor = extractor;
    }

    public final boolean accept(ChunkData data, long timestamp) throws FormatException {
        return checkHeader(data) && checkBody(data, timestamp);
    }

    public abstract boolean checkHeader(ChunkData chunkHeader)
            throws FormatException;

    public abstract boolean checkBody(ChunkData chunkBody, long timestamp)
            throws FormatException;

    public static final class InvalidChunkException extends FormatException {

        public InvalidChunkException(String message) {
            super(message);
        }
    }
}
