package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over unsigned bytes. next() works on UByteArrayCollection.ByteArrayIterator,
 * the one subclass: past the end it throws NoSuchElementException carrying the index, otherwise it
 * advances and boxes the byte.
 */
public abstract class AbstractIterator implements Iterator, ReadOnlyIterator {
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object next() {
        UByteArrayCollection.ByteArrayIterator iterator = (UByteArrayCollection.ByteArrayIterator) this;
        int index = iterator.index;
        if (index >= iterator.storage.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        iterator.index = index + 1;
        return new UnsignedByte(iterator.storage[index]);
    }
}
