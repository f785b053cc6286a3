package unnamed;

import java.io.IOException;

/**
 * Thrown when bytes being decoded are not valid input, e.g. a UTF-8 sequence that is cut short.
 */
public class InvalidInputException extends IOException {
    public InvalidInputException(String message) {
        super(message);
    }

    /** The input ended inside a multi-byte sequence. */
    public static InvalidInputException truncated() {
        return new InvalidInputException("Input ended in the middle of a multi-byte sequence.");
    }
}
