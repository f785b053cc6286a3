package unnamed;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;

/**
 * The content of a body, held in memory; it can be read until it is closed.
 */
public final class BodyData implements Closeable {
    private final byte[] bytes;
    private boolean closed;

    public BodyData(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 content of the text. */
    public static BodyData parse(String text) {
        return new BodyData(text.getBytes(StandardCharsets.UTF_8));
    }

    public String readUtf8() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        closed = true;
    }
}
