package unnamed;

/**
 * No update stream is registered for a key.
 */
public class StreamNotFoundException extends RuntimeException {
    public StreamNotFoundException(String message) {
        super(message);
    }
}
