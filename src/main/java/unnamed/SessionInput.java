package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the fields of a saved browsing session: big-endian ints and longs, one-byte booleans,
 * variable-length ints (seven bits a byte, low bits first, the top bit set on all but the last
 * byte) and strings.
 */
public class SessionInput {
    public final DataInputStream stream;

    public SessionInput(InputStream in) {
        this.stream = new DataInputStream(in);
    }

    public int readByte() throws IOException {
        return stream.readByte();
    }

    public int readInt() throws IOException {
        return stream.readInt();
    }

    public boolean readBoolean() throws IOException {
        return stream.readBoolean();
    }

    public int readVarInt() throws IOException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = stream.readUnsignedByte();
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("Malformed variable-length int");
    }

    /** A string with a two-byte length before its modified UTF-8 bytes. */
    public String readString() throws IOException {
        return stream.readUTF();
    }

    /** Skips count bytes; the stream must hold them all. */
    public void skip(int count) throws IOException {
        int left = count;
        while (left > 0) {
            int skipped = stream.skipBytes(left);
            if (skipped <= 0) {
                throw new EOFException();
            }
            left -= skipped;
        }
    }
}
