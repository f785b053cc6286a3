/*
 * Byte string backed by a whole array, starting at offset 0. Substrings share the array through
 * slices, and equality checks size, then the cached hashes, then the bytes.
 */
package unnamed;

public class LiteralByteString extends ByteStringBase {
    public final byte[] bytes;

    public int offset() {
        return 0;
    }

    public LiteralByteString(byte[] bArr) {
        if (bArr != null) {
            this.bytes = bArr;
            return;
        }
        // Throwing null raises a NullPointerException, so a null array is rejected.
        throw null;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteStringBase substring(int i, int i2) {
        // checkRange yields the slice length. For example, substring(2, 5) of 10 bytes gives a
        // slice at offset 2 with length 3, while a zero length returns the shared EMPTY.
        int checkRange = ByteStringBase.checkRange(i, i2, size());
        if (checkRange == 0) {
            return ByteStringBase.EMPTY;
        }
        return new ByteArraySlice(this.bytes, offset() + i, checkRange);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteStringBase)) {
            return false;
        }
        if (size() != ((ByteStringBase) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (!(obj instanceof LiteralByteString)) {
            // Other implementations of the same size decide equality through their own equals.
            return obj.equals(this);
        }
        LiteralByteString literalByteString = (LiteralByteString) obj;
        int i = this.hash;
        int i2 = literalByteString.hash;
        // A hash of 0 is not compared. Only two nonzero hashes that differ prove the strings
        // unequal without scanning the bytes.
        if (i != 0 && i2 != 0 && i != i2) {
            return false;
        }
        int size = size();
        if (size <= literalByteString.size()) {
            if (size <= literalByteString.size()) {
                byte[] bArr = this.bytes;
                byte[] bArr2 = literalByteString.bytes;
                int end = offset() + size;
                int index = offset();
                int otherIndex = literalByteString.offset();
                z = true;
                // The sizes are already known to match, so the loop compares each byte pair and
                // stops at the first difference.
                while (index < end) {
                    if (bArr[index] != bArr2[otherIndex]) {
                        z = false;
                        break;
                    }
                    index++;
                    otherIndex++;
                }
                return z;
            }
            throw new IllegalArgumentException(TextUtil.join(59, "Ran off end of other: 0, ", size, ", ", literalByteString.size()));
        } else {
            int size3 = size();
            StringBuilder sb2 = new StringBuilder(40);
            sb2.append("Length too large: ");
            sb2.append(size);
            sb2.append(size3);
            throw new IllegalArgumentException(sb2.toString());
        }
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }
}
