/*
 * Unchecked exception offering the standard constructor set, with its string form reduced to just
 * the message.
 */
package unnamed;

public class MessageRuntimeException extends RuntimeException {
    public MessageRuntimeException() {
    }

    public MessageRuntimeException(String message) {
        super(message);
    }

    public MessageRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageRuntimeException(Throwable cause) {
        super(cause);
    }

    @Override
    public String toString() {
        // Leaves out the class name, and returns null when no message was given.
        return getMessage();
    }

}
