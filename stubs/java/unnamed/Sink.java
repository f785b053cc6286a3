package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Stand-in for the I/O library's byte sink: it takes bytes from a buffer, and has a timeout that
 * bounds how long each operation may block.
 */
public interface Sink extends Closeable, Flushable {
    /** Removes byteCount bytes from the head of source and writes them. */
    void write(Buffer2 source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;

    Timeout timeout();
}
