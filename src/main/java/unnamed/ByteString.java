/*
 * Holds a byte array with bounds-checked slicing, region comparison, and equality and hashing by
 * content. A slice that covers the whole array returns the same instance. Any other slice is built
 * from a copied range.
 */
package unnamed;

import java.util.Arrays;

public class ByteString {
    /**
     * A single zero-length array shared by every instance made with the no-argument constructor.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final byte[] data;

    public ByteString() {
        this.data = EMPTY_BYTES;
    }

    public ByteString(byte[] data) {
        // Stores the caller's array by reference, so later writes to it show through this
        // instance.
        this.data = data;
    }

    public ByteString(String data) {
        // Encodes with the platform default charset.
        this.data = data.getBytes();
    }

    public ByteString(byte[] data, int offset, int length) {
        // A range covering the whole array reuses it without copying, e.g. offset 0 and length 10
        // on a 10-byte array.
        if (offset == 0 && data.length == length) {
            this.data = data;
        } else if (offset+length <= data.length) {
            // Copies the requested range, e.g. offset 2 and length 3 on a 10-byte array copies
            // indices 2 to 4.
            this.data = Arrays.copyOfRange(data, offset, offset+length);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Each bound is checked as length minus offset, so a large byteCount cannot overflow the
        // sum. An out-of-range request returns false instead of throwing.
        if (otherOffset < 0 || other.length - otherOffset < byteCount) return false;
        if (offset < 0 || this.data.length - offset < byteCount) return false;
        return regionMatches(offset, other, otherOffset, byteCount);
    }

    /** Returns the bytes from beginIndex to the end of the array. */
    public ByteString substringFrom(int beginIndex) {
        if (beginIndex != 0) {
            // beginIndex equal to the length is allowed and yields an empty copy.
            if (beginIndex >= 0 && beginIndex <= data.length) {
                return new ByteString(data, beginIndex, data.length - beginIndex);
            }
            throw new IndexOutOfBoundsException();
        }
        return this;
    }

    /** Returns the bytes between the specified indices. */
    public ByteString substring(int beginIndex, int endIndex) {
        // The full range returns this without copying.
        if (beginIndex == 0 && endIndex == data.length) {
            return this;
        }
        if (beginIndex >= 0 && beginIndex <= endIndex && endIndex <= data.length) {
            return new ByteString(data, beginIndex, endIndex - beginIndex);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Does no bounds checking, so an invalid range throws ArrayIndexOutOfBoundsException.
     * rangeEquals checks the bounds before it delegates here.
     */
    public final boolean regionMatches(int internalOffset, byte[] other, int externalOffset, int length) {
        for (int i = 0; i < length; i++) {
            if (this.data[internalOffset + i] != other[externalOffset + i]) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Compares exact classes, so a subclass instance never equals a ByteString.
        if (obj.getClass() == ByteString.class) {
            ByteString other = (ByteString) obj;
            return Arrays.equals(this.data, other.data);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        // Decodes with the platform default charset.
        return new String(data);
    }
}
