/*
 * Unchecked exception that carries any throwable as its cause, so that throwable can be rethrown
 * without a throws declaration.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable cause) {
        super(cause);
    }
}
