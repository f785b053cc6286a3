package unnamed;

/**
 * Base of the exceptions that are thrown as shared, prebuilt instances: none of them captures a
 * stack trace of its own, they all carry sharedStackTrace.
 */
public abstract class CachedException extends Exception {
    public static final StackTraceElement[] sharedStackTrace = new StackTraceElement[0];

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
