/*
 * I/O exception for a reset stream that keeps its error code both as a field and in its message.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final Callback6 errorCode;

    public StreamResetException(Callback6 errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
