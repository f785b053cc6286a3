package unnamed;

/**
 * A feed response is not in the expected format.
 */
public class FeedFormatException extends Exception {
    public FeedFormatException(String message) {
        super(message);
    }
}
