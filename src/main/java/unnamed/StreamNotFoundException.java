package unnamed;

/**
 * No update stream is registered for a key.
 */
public class StreamNotFoundException extends Exception {
    public StreamNotFoundException(String message) {
        super(message);
    }
}
