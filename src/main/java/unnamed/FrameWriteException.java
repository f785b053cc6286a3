package unnamed;

/**
 * Thrown when an ID3 frame cannot be written into the tag buffer.
 */
public class FrameWriteException extends Exception {
    public FrameWriteException(String message) {
        super(message);
    }
}
