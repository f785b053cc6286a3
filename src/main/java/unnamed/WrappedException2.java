package unnamed;

import com.google.gson.JsonParseException;

/**
 * A JsonParseException that only forwards its message and cause.
 */
public final class WrappedException2 extends JsonParseException {
    public WrappedException2(String message) {
        super(message);
    }

    public WrappedException2(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException2(Throwable cause) {
        super(cause);
    }
}
