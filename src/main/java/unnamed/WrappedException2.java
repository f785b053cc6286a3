package unnamed;

import com.google.gson.JsonParseException;

/**
 * A JsonParseException that only forwards its message and cause.
 */
public final class WrappedException2 extends JsonParseException {
    public WrappedException2(String str) {
        super(str);
    }

    public WrappedException2(String str, Throwable th) {
        super(str, th);
    }

    public WrappedException2(Throwable th) {
        super(th);
    }
}
