/*
 * Backs a random-access list with an array that may be longer than size; slots past size are
 * unused. Every write goes through ensureMutable, so the shared EMPTY instance, flagged
 * non-mutable in the static block, rejects writes. All index checks are against size, not the
 * array length, and both add paths grow the array to size*3/2+1.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ImmutableArrayList<E> extends AbstractMutableList<E> implements RandomAccess {
    public static final ImmutableArrayList<Object> EMPTY = new ImmutableArrayList<>(new Object[0], 0);
    static {
        EMPTY.mutable = false;
    }

    public E[] elements;
    public int size;

    public ImmutableArrayList(E[] data, int size) {
        this.elements = data;
        this.size = size;
    }

    @Override
    public final CopyableList copyWithCapacity(int capacity) {
        // A capacity below size is rejected, because the copy would drop live elements. Larger
        // capacities pad the array with null slots and keep the same size.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }

        Object[] newData = Arrays.copyOf(elements, capacity);
        return new ImmutableArrayList<>(newData, size);
    }

    public final String outOfBoundsMessage(int index) {
        // The 35 only presizes the builder; longer messages still grow it.
        StringBuilder sb = new StringBuilder(35);
        sb.append("Index:");
        sb.append(index);
        sb.append(", Size:");
        sb.append(size);
        return sb.toString();
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final E set(int index, E el) {
        ensureMutable();
        checkIndex(index);

        E oldValue = elements[index];
        elements[index] = el;
        modCount++;
        return oldValue;
    }

    @Override
    public final void add(int index, E el) {
        ensureMutable();
        // Unlike checkIndex, this allows index == size, which appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        if (size < elements.length) {
            // Shift elements
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // The array is full, so it grows to size*3/2+1: size 4 gives 7, and size 0 gives 1, so
            // even a zero-length array can grow. The two copies leave a gap at index for the new
            // element.
            Object[] newElements = new Object[size * 3 / 2 + 1];
            // Copy by parts around the added value
            System.arraycopy(elements, 0, newElements, 0, index);
            System.arraycopy(elements, index, newElements, index + 1, size - index);
            elements = (E[]) newElements;
        }

        elements[index] = el;
        size++;
        modCount++;
    }

    @Override
    public final boolean add(E el) {
        ensureMutable();
        if (size == elements.length) {
            // Same growth rule as the insert path; the +1 keeps an empty array from staying at
            // length zero.
            elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
        }
        elements[size++] = el;
        modCount++;
        return true;
    }

    @Override
    public final E remove(int index) {
        ensureMutable();
        checkIndex(index);
        E oldValue = elements[index];

        // Counts the elements after index. Removing the last element gives 0, which skips the
        // copy.
        int numMoved = size - index - 1;
        if (numMoved > 0) {
            System.arraycopy(elements, index + 1, elements, index, numMoved);
        }
        size--;
        modCount++;
        return oldValue;
    }
}
