package unnamed;

import java.io.IOException;

/**
 * Something bytes are read from in chunks.
 */
public interface ByteSource {
    /**
     * Reads up to length bytes into buffer at offset; returns how many were read, or -1 at the
     * end of the input.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
