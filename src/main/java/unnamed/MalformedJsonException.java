package unnamed;

import java.io.IOException;

/**
 * The JSON reader met text that is not JSON.
 */
public class MalformedJsonException extends IOException {
    public MalformedJsonException(String message) {
        super(message);
    }
}
