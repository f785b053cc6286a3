package unnamed;

/**
 * Unchecked exception that carries the failure it was raised for as its cause.
 */
public class ChainedException extends RuntimeException {
    public ChainedException(Throwable cause) {
        super(cause);
    }
}
