/*
 * An immutable list backed by the first size slots of an array. get bounds-checks against size.
 * copyIntoArray and the internal-array accessors expose the range from 0 to size for bulk
 * operations. EMPTY is a shared empty instance.
 */
package unnamed;

public final class RegularImmutableList<E> extends ImmutableList<E> {
    public final transient Object[] array;
    public final transient int size;

    public RegularImmutableList(Object[] array, int size) {
        // The array is kept as given, so it must not be changed after construction.
        this.array = array;
        this.size = size;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        System.arraycopy(array, 0, dst, offset, size);
        // The result is the next free index in dst: offset 3 with size 4 returns 7.
        return offset + size;
    }

    @Override
    public final Object[] internalArray() {
        return array;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return size;
    }

    @Override
    public final E get(int index) {
        // The index must lie in [0, size). Slots past size in the array are never returned.
        Checks.checkElementIndex(index, size);
        return (E) array[index];
    }

    public static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
}
