package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * The body of a response: its length, its media type and its content. It holds resources until
 * closed.
 */
public abstract class ResponsePayload implements Closeable {
    /** The length in bytes, or -1 when unknown. */
    public abstract long getLength();

    /** The content, or null when there is none. */
    public abstract BodyData getBody();

    public abstract ContentType getType();

    @Override
    public void close() throws IOException {
        BodyData body = getBody();
        if (body != null) {
            body.close();
        }
    }
}
