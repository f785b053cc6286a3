package unnamed;

/**
 * Thrown when bytes do not hold a valid ID3 frame.
 */
public class FrameException extends Exception {
    public FrameException(String message) {
        super(message);
    }
}
