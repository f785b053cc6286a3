/*
 * Views length bytes of an array starting at offset: size reports length, and both byte readers
 * add offset to a slice-relative index, but only byteAt checks bounds.
 */
package unnamed;

public final class ByteArraySlice extends ByteArrayString {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super(bytes);
        // The range check runs before any field is set.
        ByteString2.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final byte byteAt(int y) {
        // Rejects indexes that are negative or not below the slice length.
        if (y < 0 || (length - (y + 1)) < 0) {
            if (y < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + y);
            } else {
                throw new ArrayIndexOutOfBoundsException("Index > length: " + y + ", " + length);
            }
        }

        // With offset 3 and length 4, byteAt(2) reads bytes[5], while byteAt(4) throws because 4 -
        // 5 is negative.
        return bytes[offset + y];
    }

    @Override
    public final int offset() {
        return offset;
    }

    @Override
    public final byte internalByteAt(int index) {
        return bytes[offset + index];
    }
}
