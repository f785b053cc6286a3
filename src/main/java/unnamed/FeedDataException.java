package unnamed;

/**
 * A feed response holds data that cannot be used.
 */
public class FeedDataException extends Exception {
    public FeedDataException(String message) {
        super(message);
    }
}
