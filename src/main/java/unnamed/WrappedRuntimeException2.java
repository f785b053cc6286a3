package unnamed;

/**
 * Unchecked exception that wraps a given throwable as its cause.
 */
public class WrappedRuntimeException2 extends RuntimeException {

    public WrappedRuntimeException2(Throwable cause) {
        super(cause);
    }

}
