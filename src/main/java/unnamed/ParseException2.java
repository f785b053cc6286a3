package unnamed;

import java.io.IOException;

/**
 * Thrown when message bytes cannot be parsed.
 */
public class ParseException2 extends IOException {
    public ParseException2(String message) {
        super(message);
    }

    public static ParseException2 invalidWireFormat() {
        return new ParseException2("Protocol message tag had invalid wire type.");
    }
}
