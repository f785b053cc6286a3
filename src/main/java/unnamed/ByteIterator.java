/*
 * Steps one byte at a time over a ByteSequence, from index 0 up to the size read at construction.
 */
package unnamed;

import java.util.NoSuchElementException;

public class ByteIterator extends ByteSequence.BaseIterator {
    public int index = 0;
    public final int size;
    public final ByteSequence source;

    public ByteIterator(ByteSequence source) {
        this.source = source;
        this.size = source.size();
    }

    public byte nextByte() {
        int i = this.index;
        // Once index reaches size, hasNext is false and further calls throw without moving the
        // index.
        if (i < this.size) {
            this.index = i + 1;
            return this.source.byteAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.index < this.size;
    }
}
