package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list that cannot be changed: add, set and remove throw UnsupportedOperationException. A list
 * that keeps its elements in a slice of an array tells so through internalArray and its bounds,
 * which lets copies and sublists share the array.
 */
public abstract class ImmutableList<E> extends AbstractList<E> implements RandomAccess {

    /** The shared empty list. */
    @SuppressWarnings("unchecked")
    public static <E> ImmutableList<E> empty() {
        return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }

    /** The array holding the elements, or null when the list is not kept in one. */
    public Object[] internalArray() {
        return null;
    }

    /** The index in internalArray of the first element; only for lists kept in an array. */
    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    /** The index in internalArray after the last element; only for lists kept in an array. */
    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements into dst from offset on, and returns the offset after them. */
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    /** A view of the elements from fromIndex to toIndex, whose bounds were checked already. */
    public ImmutableList<E> subListUnchecked(int fromIndex, int toIndex) {
        return new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        int size = size();
        if (fromIndex < 0 || toIndex > size || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex " + fromIndex + ", toIndex " + toIndex + ", size " + size);
        }
        if (fromIndex == 0 && toIndex == size) {
            return this;
        }
        return subListUnchecked(fromIndex, toIndex);
    }
}
