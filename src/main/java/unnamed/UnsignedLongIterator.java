/*
 * Read-only iterator base whose next casts this to UnsignedLongArray.ArrayIterator and reads its
 * index and array. It returns each element wrapped as an UnsignedLong, and remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class UnsignedLongIterator implements Iterator, ReadOnlyIterator {

    @Override
    public Object next() {
        UnsignedLongArray.ArrayIterator iterator = (UnsignedLongArray.ArrayIterator) this;
        int index = iterator.index;
        long[] array = iterator.array;
        // Past the end, next throws with the index as its message and leaves the index unchanged.
        if (index >= array.length) {
            throw new NoSuchElementException(String.valueOf(iterator.index));
        }
        iterator.index = index + 1;
        long value = array[index];
        return new UnsignedLong(value);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
