package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A byte array read from front to back: {@link #position} is the next byte to read and
 * {@link #limit} the end of the valid bytes. Multi-byte values are big-endian unless the method
 * says otherwise.
 */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    /** An empty array. */
    public ParsableByteArray() {
        this.data = new byte[0];
    }

    /** A new array of {@code limit} bytes, all valid. */
    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Wraps {@code data}; all of it is valid. */
    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Wraps {@code data}; its first {@code limit} bytes are valid. */
    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Position and limit back to 0. */
    public void reset() {
        position = 0;
        limit = 0;
    }

    /** Position 0 and the given limit; a larger array replaces the data when needed. */
    public void reset(int limit) {
        reset(capacity() < limit ? new byte[limit] : data, limit);
    }

    /** Wraps {@code data} from position 0; all of it is valid. */
    public void reset(byte[] data) {
        reset(data, data.length);
    }

    /** Wraps {@code data} from position 0; its first {@code limit} bytes are valid. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int capacity() {
        return data.length;
    }

    /** Sets the limit; it must lie within the array. */
    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " out of 0.." + data.length);
        }
        this.limit = limit;
    }

    /** Sets the position; it must lie within 0..limit. */
    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " out of 0.." + limit);
        }
        this.position = position;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    /** Copies the next {@code length} bytes into {@code buffer} at {@code offset}. */
    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readUnsignedInt24() {
        return (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** An unsigned 32-bit value that must fit in an int; a larger one throws. */
    public int readUnsignedIntToInt() {
        int result = readInt();
        if (result < 0) {
            throw new IllegalStateException("Top bit not zero: " + result);
        }
        return result;
    }

    public long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    /** An unsigned 64-bit value that must fit in a long; a larger one throws. */
    public long readUnsignedLongToLong() {
        long result = readLong();
        if (result < 0) {
            throw new IllegalStateException("Top bit not zero: " + result);
        }
        return result;
    }

    public int readLittleEndianInt() {
        return (data[position++] & 0xFF) | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 24;
    }

    public long readLittleEndianLong() {
        long low = readLittleEndianInt() & 0xFFFFFFFFL;
        long high = readLittleEndianInt() & 0xFFFFFFFFL;
        return high << 32 | low;
    }

    /** A 28-bit value spread over the low seven bits of four bytes, as ID3 sizes are stored. */
    public int readSynchSafeInt() {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        int b3 = readUnsignedByte();
        int b4 = readUnsignedByte();
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }

    /** The next {@code length} bytes as UTF-8 text. */
    public String readString(int length) {
        return readString(length, StandardCharsets.UTF_8);
    }

    /** The next {@code length} bytes as text in the given charset. */
    public String readString(int length, Charset charset) {
        String result = new String(data, position, length, charset);
        position += length;
        return result;
    }

    /**
     * The UTF-8 text up to the next zero byte or the limit; the zero byte is skipped. Null when
     * no byte is left.
     */
    public String readNullTerminatedString() {
        if (bytesLeft() == 0) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != 0) {
            end++;
        }
        String result = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end < limit ? end + 1 : end;
        return result;
    }

    /**
     * A value of up to 36 bits stored the way UTF-8 stores a code point: the leading one bits
     * of the first byte give the number of bytes, each further byte is 10xxxxxx.
     */
    public long readUtf8EncodedLong() {
        int length = 0;
        long value = data[position];
        // the number of leading one bits of the first byte
        for (int j = 7; j >= 0; j--) {
            if ((value & (1 << j)) == 0) {
                if (j < 6) {
                    value &= (1 << j) - 1;
                    length = 7 - j;
                } else if (j == 7) {
                    length = 1;
                }
                break;
            }
        }
        if (length == 0) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + value);
        }
        for (int i = 1; i < length; i++) {
            int x = data[position + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (x & 0x3F);
        }
        position += length;
        return value;
    }
}
