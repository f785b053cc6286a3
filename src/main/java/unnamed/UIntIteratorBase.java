/*
 * Provides next() and remove() for UInt iterators. next() reads the index and array from
 * UIntCollection.UIntIterator, so this cast means only that subclass works here. remove() always
 * throws, which keeps iteration read-only.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over a sequence of values of type `UInt`.
 */
public abstract class UIntIteratorBase implements Iterator, KMappedMarker {

    @Override
    public Object next() {
        // Any other subclass makes this cast throw ClassCastException.
        UIntCollection.UIntIterator iterator = (UIntCollection.UIntIterator) this;
        int index = iterator.index;
        int[] array = iterator.array;
        // Once the index reaches the array length, next() throws NoSuchElementException with the
        // index as its message; for a length-2 array the message is "2".
        if (index >= array.length) {
            throw new NoSuchElementException(String.valueOf(iterator.index));
        }
        // The index is advanced before the value is read, so after reading element 0 the index is
        // 1.
        iterator.index = index + 1;
        int value = array[index];
        return new UInt(value);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
