/*
 * Iterates the bytes of a ByteString4 from index 0 up to the size read at construction, with
 * next() boxing each byte; removal is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteIterator3 implements Iterator {
    public int position;
    public final int limit;
    public final ByteString4 byteString;

    public ByteIterator3(ByteString4 byteString) {
        this.byteString = byteString;
        this.position = 0;
        this.limit = byteString.size();
    }

    @Override
    public Object next() {
        return this.nextByte();
    }

    /**
     * Throws NoSuchElementException once position reaches limit; position advances before byteAt
     * is called.
     */
    public final byte nextByte() {
        int i = this.position;
        if (i < this.limit) {
            this.position = i + 1;
            ByteString4 byteString4 = this.byteString;
            return byteString4.byteAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
