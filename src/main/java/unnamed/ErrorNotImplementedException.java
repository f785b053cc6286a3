package unnamed;

/**
 * Wraps an error that reached an observer which was given no error callback.
 */
public final class ErrorNotImplementedException extends RuntimeException {
    public ErrorNotImplementedException(Throwable e) {
        super(e != null ? e.getMessage() : null, e != null ? e : new NullPointerException());
    }
}
