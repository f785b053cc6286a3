/*
 * Walks the bytes of a ByteString3 from index 0 up to the size read once at construction, giving
 * each byte either as a primitive or boxed through the Iterator interface; removal is not
 * supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteIterator2 implements Iterator {
    public final ByteString3 bytes;
    public int position;
    /**
     * Captured once by the constructor, so the walk ends at the size the string had when the
     * iterator was made.
     */
    public final int limit;

    public ByteIterator2(ByteString3 bytes) {
        this.bytes = bytes;
        position = 0;
        limit = bytes.size();
    }

    public final byte nextByte() {
        int i = position;
        if (i >= limit) {
            throw new NoSuchElementException();
        }

        // The position advances before the read, so the next call starts at the following index.
        position = i + 1;
        return bytes.byteAt(i);
    }

    @Override
    public final boolean hasNext() {
        return position < limit;
    }

    @Override
    public Object next() {
        // Autoboxes the byte into a Byte.
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
