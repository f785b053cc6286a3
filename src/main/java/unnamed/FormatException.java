package unnamed;

/**
 * Reader failure used for malformed input.
 */
public class FormatException extends ReaderException {
    public FormatException(String message) {
        super(message);
    }

    private static final FormatException INSTANCE = new FormatException(null);

    /** A shared instance, or a new one when stack traces are wanted. */
    public static FormatException getFormatInstance() {
        return isStackTrace ? new FormatException(null) : INSTANCE;
    }
}
