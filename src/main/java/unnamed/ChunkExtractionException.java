package unnamed;

/**
 * An asset pack chunk could not be read during extraction; sessionId names the extraction session
 * it belongs to.
 */
public class ChunkExtractionException extends RuntimeException {
    public final int sessionId;

    public ChunkExtractionException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }

    public ChunkExtractionException(String message, Throwable cause, int sessionId) {
        super(message, cause);
        this.sessionId = sessionId;
    }
}
