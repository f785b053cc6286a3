package unnamed;

/**
 * Reads a byte array bit by bit, most significant bit first.
 */
public final class ParsableBitArray {
    public byte[] data;
    /** The byte that the next bit is read from. */
    public int byteOffset;
    /** The bit within that byte, 0 being the most significant. */
    public int bitOffset;
    /** The number of bytes that may be read. */
    public int byteLimit;

    public ParsableBitArray(byte[] data) {
        this.data = data;
        this.byteLimit = data.length;
    }

    public int bitsLeft() {
        return (byteLimit - byteOffset) * 8 - bitOffset;
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        bitOffset += numBits - numBytes * 8;
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        assertValidOffset();
    }

    /** Reads up to 32 bits as an int. */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int value = 0;
        bitOffset += numBits;
        while (bitOffset > 8) {
            bitOffset -= 8;
            value |= (data[byteOffset++] & 0xFF) << bitOffset;
        }
        value |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        value &= 0xFFFFFFFF >>> (32 - numBits);
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }
        assertValidOffset();
        return value;
    }

    /** Fails when the position has gone past the readable bytes. */
    public void assertValidOffset() {
        if (byteOffset < 0 || (byteOffset >= byteLimit && !(byteOffset == byteLimit && bitOffset == 0))) {
            throw new IllegalStateException("Position " + byteOffset + "." + bitOffset + " is outside " + byteLimit);
        }
    }
}
