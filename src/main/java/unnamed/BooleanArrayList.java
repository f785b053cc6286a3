/*
 * A growable list of primitive booleans, held in an array plus a logical size. Only the first size
 * slots hold elements, and spare capacity beyond them is ignored by equals, hashCode and the
 * bounds checks. Mutators call checkMutable first and bump modCount after structural changes.
 * Index checks go through checkIndex, which builds its message with outOfBoundsMessage. Boxed
 * Objects from the List API are cast to Boolean and unboxed at the edges.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * Implementation of {@link SortableList} which wraps around primitive {@code boolean[]} array.
 *
 */
public final class BooleanArrayList
        extends AbstractProtoList
        implements SortableList, RandomAccess {

    static {
        new BooleanArrayList().isMutable = false;
    }

    /**
     * The backing array; its length is the capacity and may exceed size.
     */
    public boolean[] values;
    public int size;

    public BooleanArrayList() {
        // Starts empty with room for 10 elements before the first resize.
        this (new boolean[10], 0);
    }

    /**
     * The array is used as given, so length must not exceed values.length.
     */
    public BooleanArrayList(boolean[] values, int length) {
        super();
        this.values = values;
        this.size = length;
    }

    @Override
    public void add(int idx, Object value) {
        insert(idx, (Boolean) value);
    }

    @Override
    public boolean addAll(Collection collection) {
        checkMutable();

        ProtoUtils.checkNotNull(collection);
        // Only another BooleanArrayList gets the bulk array copy; other collections go through the
        // superclass one element at a time.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }

        BooleanArrayList list = (BooleanArrayList) collection;
        int oSize = list.size;
        if (oSize == 0) {
            return false;
        }

        int idx = size;
        // Rejects a combined size that would overflow int instead of wrapping to a negative size.
        if (Integer.MAX_VALUE - idx < oSize) {
            throw new OutOfMemoryError();
        }
        int newSize = idx + oSize;
        // Grows to exactly the needed size with no headroom. For example, size 10 with capacity 10
        // plus 5 elements gives a new array of length 15.
        if (newSize > values.length) {
            values = Arrays.copyOf(values, newSize);
        }

        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    public void insert(int idx, boolean value) {
        checkMutable();

        if (idx < 0 || idx > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(idx));
        }

        // When there is spare capacity, the tail is shifted right by one in place to open slot
        // idx.
        if (size < values.length) {
            System.arraycopy(values, idx, values, idx + 1, size - idx);
        } else {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            // For example, a full list of size 10 grows to length 16.
            boolean[] newArray = new boolean[length];

            // The prefix is copied unchanged and the tail is copied one slot later, which leaves a
            // gap at idx for the new value.
            System.arraycopy(values, 0, newArray, 0, idx);
            System.arraycopy(values, idx, newArray, idx + 1, size - idx);
            this.values = newArray;
        }

        values[idx] = value;
        size++;
        modCount++;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Other lists fall back to the superclass's element-by-element comparison.
        if (!(o instanceof BooleanArrayList)) {
            return super.equals(o);
        }

        BooleanArrayList other = (BooleanArrayList) o;

        if (size != other.size) {
            return false;
        }

        // Only the first size entries are compared, so lists with different capacities can still
        // be equal.
        boolean[] array = other.values;
        for (int i = 0; i < size; i++) {
            if (values[i] != array[i]) {
                return false;
            }
        }

        return true;
    }

    public void checkIndex(int idx) {
        if (idx < 0 || idx >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(idx));
        }
    }

    public String outOfBoundsMessage(int idx) {
        return "Index:" + idx + ", Size:" + size;
    }

    @Override
    public Object get(int idx) {
        checkIndex(idx);
        return values[idx];
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Uses the same 31-multiplier fold as List.hashCode, so lists that are equal also hash
            // the same.
            result = 31 * result + ProtoUtils.hashBoolean(values[i]);
        }

        return result;
    }

    @Override
    public SortableList withOffset(int newOffset) {
        // Returns a copy with capacity newOffset and the same size, which must be at least size;
        // this list is left unchanged.
        if (newOffset < size) {
            throw new IllegalArgumentException();
        }

        return new BooleanArrayList(Arrays.copyOf(values, newOffset), size);
    }

    @Override
    public Object remove(int idx) {
        checkMutable();
        checkIndex(idx);
        boolean value = values[idx];
        // Removing the last element needs no shift; only size shrinks.
        if (idx < size - 1) {
            System.arraycopy(values, idx + 1, values, idx, size - idx - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public boolean remove(Object element) {
        checkMutable();
        for (int i = 0; i < size; i++) {
            // element.equals autoboxes each value, so a null element throws NullPointerException.
            // Only the first match is removed.
            if (element.equals(values[i])) {
                System.arraycopy(values, i + 1, values, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // The tail from toIndex slides down to fromIndex. For example, with size 6, removeRange(1,
        // 3) moves slots 3 to 5 into 1 to 3 and leaves size 4.
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public Object set(int idx, Object value) {
        // The cast runs before the mutability check, so a non-Boolean throws ClassCastException
        // even on an immutable list. set leaves modCount alone because the size does not change.
        boolean newValue = (Boolean) value;
        checkMutable();
        checkIndex(idx);
        boolean prevValue = values[idx];
        values[idx] = newValue;
        return prevValue;
    }

    @Override
    public int size() {
        return size;
    }
}
