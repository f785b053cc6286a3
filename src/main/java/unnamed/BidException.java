package unnamed;

/**
 * An exception that carries the given message and takes over the stack trace
 * of the passed throwable.
 */
public class BidException extends Exception {
    /**
     * Only the cause's stack trace is copied, not the cause itself, so getCause() stays null.
     */
    public BidException(String message, Throwable cause) {
        super(message);
        setStackTrace(cause.getStackTrace());
    }
}
