/*
 * Presents a window of a shared byte array, offset bytes in and length bytes long, as a byte
 * string; the constructor checks the window once, byteAt checks each index against it, and
 * internalByteAt skips that check.
 */
package unnamed;

public final class ByteArraySlice2 extends ByteArrayString {

    public final int offset;

    public final int length;

    public ByteArraySlice2(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteString2.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int position) {
        int size = this.length;
        // One sign test covers both bounds: for size 4, position 3 gives (0 | 3) >= 0, while
        // position 4 gives -1 and position -1 makes the OR negative, so both fall through to the
        // throws.
        if (((size - (position + 1)) | position) >= 0) {
            return this.bytes[this.offset + position];
        }
        if (position < 0) {
            throw new ArrayIndexOutOfBoundsException(StringUtils.buildIntString(22, "Index < 0: ", position));
        }
        throw new ArrayIndexOutOfBoundsException(StringUtils.buildFiveParts(40, "Index > length: ", position, ", ", size));
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final byte internalByteAt(int i) {
        return this.bytes[this.offset + i];
    }

    @Override
    public final int offset() {
        return this.offset;
    }
}
