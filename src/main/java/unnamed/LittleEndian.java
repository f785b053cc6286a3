package unnamed;

/**
 * Reads unsigned little-endian numbers out of a byte array, as ZIP headers store them.
 */
public final class LittleEndian {
    private LittleEndian() {
    }

    /** The two bytes at offset, low byte first, as 0..65535. */
    public static int readUInt16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    /** The four bytes at offset, low byte first, as 0..4294967295. */
    public static long readUInt32(byte[] bytes, int offset) {
        return (readUInt16(bytes, offset) | (long) readUInt16(bytes, offset + 2) << 16) & 0xffffffffL;
    }
}
