package unnamed;

import java.io.IOException;

/**
 * Thrown when media data is malformed or of a kind the parser does not support.
 */
public class ParserException extends IOException {
    public ParserException() {
    }

    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
