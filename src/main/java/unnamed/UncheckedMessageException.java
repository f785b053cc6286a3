package unnamed;

/**
 * Unchecked exception that carries only a message.
 */
public final class UncheckedMessageException extends RuntimeException {
    public UncheckedMessageException(String message) {
        super(message);
    }
}
