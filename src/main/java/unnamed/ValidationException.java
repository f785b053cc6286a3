/*
 * A checked Throwable that is not an Exception, carrying only a message, so catch blocks for
 * Exception miss it.
 */
package unnamed;

public final class ValidationException extends Throwable {
    public ValidationException(String message) {
        super(message);
    }
}
