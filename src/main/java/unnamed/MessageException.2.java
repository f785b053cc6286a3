package unnamed;

/**
 * Unchecked exception that carries only a message.
 */
public final class MessageException extends RuntimeException {
    public MessageException(String str) {
        super(str);
    }
}
