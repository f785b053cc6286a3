package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Read-only view whose mutators always throw UnsupportedOperationException; only queries and
 * iteration are supported.
 */
public final class UByteArrayCollection implements Collection, ReadOnlyIterator {

    public boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Only UnsignedByte elements can match; any other type, including null, yields false without
     * searching.
     */
    public final boolean contains(Object element) {
        if (element instanceof UnsignedByte) {
            return CoroutineBuilders.containsValue(null, ((UnsignedByte) element).value);
        } else {
            return false;
        }
    }

    /**
     * Stops at the first element that is not an UnsignedByte or is absent and returns false; an
     * empty argument returns true.
     */
    public boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        Iterator iterator = elements.iterator();

        scan:
        {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (!(item instanceof UnsignedByte)) {
                    break scan;
                }

                if (!CoroutineBuilders.containsValue(null, ((UnsignedByte) item).value)) {
                    break scan;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Any other UByteArrayCollection compares equal here, since both compared values are null.
     */
    public boolean equals(Object other) {
        return other instanceof UByteArrayCollection
                ? Intrinsics.areEqual(null, null)
                : false;
    }

    public int hashCode() {
        return 0;
    }

    public boolean isEmpty() {
        return this.size() == 0;
    }

    public Iterator iterator() {
        return new ByteArrayIterator(null);
    }

    public boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final int size() {
        throw null;
    }

    public Object[] toArray() {
        return CollectionToArrays.toArray(this);
    }

    public Object[] toArray(Object[] array) {
        return CollectionToArrays.toArray(this, array);
    }

    public String toString() {
        // Always renders the storage part as "null", because a null array is passed to
        // Arrays.toString.
        return "UByteArray(storage=" + Arrays.toString((byte[]) null) + ")";
    }

    /**
     * Walks a byte array from index 0 while index is below its length.
     */
    public static final class ByteArrayIterator extends AbstractIterator {
        public int index;
        public final byte[] storage;

        public boolean hasNext() {
            return this.index < this.storage.length;
        }

        /**
         * Rejects a null array up front, so hasNext can read storage.length without a null check.
         */
        public ByteArrayIterator(byte[] array) {
            super();
            Intrinsics.checkNotNullParameter(array, "array");
            this.storage = array;
        }
    }
}
