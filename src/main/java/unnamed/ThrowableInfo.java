/*
 * Captures a throwable's localized message, class name and filtered stack trace, and recurses
 * through the cause chain so each cause gets its own record until getCause returns null.
 */
package unnamed;

public class ThrowableInfo {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo cause;

    public ThrowableInfo(Throwable throwable, StackTraceFilter filter) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = filter.filter(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.cause = cause != null ? new ThrowableInfo(cause, filter) : null;
    }
}
