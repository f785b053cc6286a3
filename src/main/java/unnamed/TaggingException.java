package unnamed;

/**
 * Thrown nowhere: it only carries a message to the crash reporter, so that reports of one kind of
 * problem group under its own exception type.
 */
public class TaggingException extends RuntimeException {
    public TaggingException(String message) {
        super(message);
    }
}
