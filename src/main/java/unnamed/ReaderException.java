package unnamed;

/**
 * Base of the barcode reading failures. Shared instances are thrown unless isStackTrace is set,
 * in which case each failure gets its own exception with a stack trace.
 */
public abstract class ReaderException extends Exception {
    public static boolean isStackTrace = false;

    public ReaderException() {
    }

    public ReaderException(String message) {
        super(message);
    }
}
