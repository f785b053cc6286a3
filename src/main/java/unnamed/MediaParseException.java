package unnamed;

import java.io.IOException;

/**
 * Loaded media that could not be parsed.
 */
public final class MediaParseException extends IOException {
    public MediaParseException(String message) {
        super(message);
    }
}
