/*
 * An IOException subclass that carries only a detail message, with no cause.
 */
package unnamed;

import java.io.IOException;

public final class StreamException extends IOException {

    public StreamException(String detailMessage) {
        super(detailMessage);
    }
}
