package unnamed;

/**
 * Reader failure used for malformed input.
 */
public class FormatException extends ReaderException {
    public FormatException(String str) {
        super(str);
    }
}
