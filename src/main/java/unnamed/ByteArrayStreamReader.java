package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copies stream bytes into a shared buffer at a shared offset that is passed by reference through
 * a one-element array.
 */
public class ByteArrayStreamReader implements ResourceLoader.StreamReader {

    public final byte[] buffer;
    public final int[] offset;

    public ByteArrayStreamReader(ResourceFile data, byte[] buffer, int[] offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    @Override
    public void readInto(InputStream stream, int length) throws IOException {
        try {
            // Reads until length bytes arrive or the stream ends; offset advances by length,
            // and the stream is always closed afterwards.
            int read = 0;
            while (read < length) {
                int n = stream.read(buffer, offset[0] + read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            offset[0] += length;
        } finally {
            stream.close();
        }
    }

}
