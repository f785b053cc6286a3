/*
 * Walks an array from index 0 to its end as a read-only Iterator; remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, ReadOnlyIterator {

    public final T[] array;

    public int index;

    public ArrayIterator(T[] array) {
        NullChecks.checkParameterNotNull(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public T next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment leaves index at array.length after a failed call past the end.
            // The error is rethrown as the NoSuchElementException that Iterator requires.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
