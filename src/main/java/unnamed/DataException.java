/*
 * Checked exception carrying a message and, optionally, the underlying cause.
 */
package unnamed;

public final class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
