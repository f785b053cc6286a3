/*
 * Holds a byte sequence backed directly by the array passed in, with no copy made here, and serves
 * indexed reads, size and sub-ranges through the ByteString2 contract. Equality with another
 * array-backed instance compares cached hashes first and then bytes. Against any other ByteString2
 * it hands the comparison to that object's equals.
 */
package unnamed;

public class ByteArrayString extends ByteString2
{
    public final byte[] bytes;
    
    public ByteArrayString(final byte[] v) {
        // A null array is rejected here; throwing null raises a NullPointerException.
        if (v == null) {
            throw null;
        }
        this.bytes = v;
    }
    
    @Override
    public byte byteAt(final int n) {
        // Reads the array directly, so an index outside 0 to size-1 raises
        // ArrayIndexOutOfBoundsException.
        return this.bytes[n];
    }
    
    @Override
    public int size() {
        return this.bytes.length;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any ByteString2 of the same length and content can compare equal, not only this class.
        if (!(o instanceof ByteString2)) {
            return false;
        }
        if (this.size() != ((ByteString2)o).size()) {
            return false;
        }
        // Two empty strings are equal without looking at hashes or content.
        if (this.size() == 0) {
            return true;
        }
        if (o instanceof ByteArrayString) {
            final ByteArrayString byteArrayString = (ByteArrayString)o;
            final int hash = this.hash;
            final int hash2 = byteArrayString.hash;
            // Cached hashes decide only when both are nonzero and they differ; otherwise the bytes
            // are compared.
            if (hash != 0 && hash2 != 0 && hash != hash2) {
                return false;
            }
            final int n = this.size();
            if (n > byteArrayString.size()) {
                final int size = this.size();
                throw new IllegalArgumentException(new StringBuilder(40).append("Length too large: ").append(n).append(size).toString());
            }
            if (n > byteArrayString.size()) {
                throw new IllegalArgumentException(StringUtils.format(59, "Ran off end of other: 0, ", n, ", ", byteArrayString.size()));
            }
            final byte[] bytes = this.bytes;
            final byte[] bytes2 = byteArrayString.bytes;
            int offset = this.offset();
            int offset2 = byteArrayString.offset();
            // Walks both arrays in step from their own offsets. For example, size 3 with both
            // offsets 0 compares indices 0, 1 and 2 of each.
            for (int n3 = offset + n, i = offset; i < n3; ++offset2, ++i) {
                if (bytes[i] != bytes2[offset2]) {
                    return false;
                }
            }
            return true;
        }
        else {
            // For other ByteString2 kinds the result is whatever o's equals returns when given
            // this.
            return o.equals(this);
        }
    }
    
    @Override
    public final ByteString2 substring(final int n, final int n2) {
        // Both indices are checked against the size, and the result
        // begins at the requested start index.
        final int checkRange = ByteString2.checkRange(n, n2, this.size());
        // A zero-length range returns the shared EMPTY instance instead of a new slice.
        if (checkRange == 0) {
            return ByteString2.EMPTY;
        }
        // The slice shares this array rather than copying it. Its start is shifted by offset(),
        // and the value returned by checkRange is used as its length.
        return new ByteArraySlice2(this.bytes, this.offset() + n, checkRange);
    }
    
    @Override
    public byte internalByteAt(final int n) {
        return this.bytes[n];
    }
    
    public int offset() {
        // Zero here, so reads start at the array's first element. The method is not final, so
        // subclasses can override it.
        return 0;
    }
}
