package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes of known length that can be read from any offset.
 */
public abstract class SeekableSource implements Closeable {
    /** Number of bytes in the source. */
    public abstract long length();

    /** A stream over length bytes from start. */
    public abstract InputStream openStream(long start, long length) throws IOException;
}
