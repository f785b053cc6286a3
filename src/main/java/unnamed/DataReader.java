/*
 * Reads big-endian primitives and strings from a DataInputStream; strings carry an unsigned 16-bit
 * length prefix followed by that many UTF-8 bytes, and skipShortString skips one such string
 * without decoding it.
 */
package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;

public class DataReader implements Closeable
{
    public final DataInputStream input;

    public DataReader(final DataInputStream input) {
        this.input = input;
    }

    @Override
    public void close() throws IOException {
        this.input.close();
    }

    /**
     * Signed, -128 to 127; readUInt8 gives 0 to 255 for the same byte.
     */
    public int readByte() throws IOException {
        return this.input.readByte();
    }

    public int readUInt8() throws IOException {
        return this.input.readUnsignedByte();
    }

    public int readUInt16() throws IOException {
        return this.input.readUnsignedShort();
    }

    public boolean readBoolean() throws IOException {
        return this.input.readBoolean();
    }

    public int readShort() throws IOException {
        return this.input.readShort();
    }

    public String readString() throws IOException {
        // The mask makes the length unsigned, so a prefix of 0xFFFF gives 65535 bytes instead of
        // -1.
        final byte[] bytes = new byte[this.input.readShort() & 0xFFFF];
        this.input.readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    public int readInt() throws IOException {
        return this.input.readInt();
    }

    /**
     * skipBytes may skip nothing before the end; reading one byte then forces progress, and at end
     * of stream that read throws EOFException, so the loop never spins. Zero or negative n skips
     * nothing.
     */
    public void skipFully(final int n) throws IOException {
        int remaining = n;
        int nextRemaining;
        do {
            if (remaining <= 0) {
                break;
            }
            final int skipBytes = this.input.skipBytes(remaining);
            if (skipBytes == 0) {
                this.input.readByte();
                nextRemaining = remaining - 1;
            }
            else {
                nextRemaining = remaining - skipBytes;
            }
            remaining = nextRemaining;
        } while (true);
    }

    public void skipShortString() throws IOException {
        this.skipFully(this.input.readShort() & 0xFFFF);
    }
}
