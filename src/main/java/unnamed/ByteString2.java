/*
 * Immutable byte sequence whose shared methods assume the concrete form is ByteArrayString:
 * toStringUtf8 and hashCode cast this to it and read its backing array, offset and size. The
 * factory methods wrap a new ByteArrayString around bytes taken from an array range or a UTF-8
 * encoding, and the static copier picks its array-copy strategy by platform when the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Iterator;

public abstract class ByteString2 implements Serializable, Iterable<Byte> {
    public static final ByteString2 EMPTY;
    public static final ByteArrayCopier copier;
    /**
     * Cached hash, where 0 means not yet computed.
     */
    public int hash = 0;

    @Override
    public abstract boolean equals(Object obj);

    public abstract byte byteAt(int index);

    public abstract int size();

    public abstract byte internalByteAt(int index);

    public abstract ByteString2 substring(int beginIndex, int endIndex);

    /**
     * Returns endIndex - beginIndex after checking that 0 <= beginIndex <= endIndex <= size.
     */
    public static int checkRange(int beginIndex, int endIndex, int size) {
        int length = endIndex - beginIndex;
        // The OR is negative exactly when some operand has its sign bit set, so one test covers
        // begin < 0, end < begin and end > size; for example (2, 5, 10) passes and returns 3,
        // while (4, 3, 10) makes length -1 and fails.
        if ((beginIndex | endIndex | length | (size - endIndex)) < 0) {
            if (beginIndex < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + beginIndex + " < 0");
            }
            if (endIndex < beginIndex) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + beginIndex + ", " + endIndex);
            }
            // Reached only after the first two checks pass, so here endIndex exceeds size.
            throw new IndexOutOfBoundsException("End index: " + endIndex + " >= " + size);
        }
        return length;
    }

    public static OutputBuilder newOutput(int i) {
        return new OutputBuilder(i, null);
    }

    static {
        EMPTY = new ByteArrayString(ByteHelpers.EMPTY_BYTES);
        copier = PlatformCheck.isAndroid() ? new SystemArrayCopier(null) : new ArraysCopier(null);
    }

    public static ByteString2 copyFrom(byte[] source, int offset, int length) {
        byte[] copyRange = copier.copyRange(source, offset, length);
        return new ByteArrayString(copyRange);
    }

    public static ByteString2 copyFromUtf8(String text) {
        return new ByteArrayString(text.getBytes(ByteHelpers.UTF_8));
    }

    public final String toStringUtf8() {
        Charset charset = ByteHelpers.UTF_8;
        // An empty string returns "" before the cast below is reached.
        if (size() == 0) {
            return "";
        }
        ByteArrayString byteArrayString = (ByteArrayString) this;
        return new String(byteArrayString.bytes, byteArrayString.offset(), byteArrayString.size(), charset);
    }

    @Override
    public final int hashCode() {
        int i = this.hash;
        if (i != 0) {
            return i;
        }
        int size = size();
        int c = ByteHelpers.partialHash(size, ((ByteArrayString) this).bytes, ((ByteArrayString) this).offset(), size);
        // A computed hash of 0 is stored as 1, so the cache check above never mistakes a real
        // result for a missing one.
        int i2 = c == 0 ? 1 : c;
        this.hash = i2;
        return i2;
    }

    @Override
    public Iterator iterator() {
        return new ByteIterator(this);
    }

    @Override
    public final String toString() {
        return String.format("<ByteString@%s size=%d>", new Object[]{Integer.toHexString(System.identityHashCode(this)), Integer.valueOf(size())});
    }
}
