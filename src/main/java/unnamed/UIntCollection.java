/*
 * Read-only Collection of UInt values. Every mutator throws UnsupportedOperationException.
 * Membership checks accept only UInt arguments and look up their int data. Iteration goes through
 * UIntIterator, whose next() lives in UIntIteratorBase and wraps each int in a new UInt. toArray
 * and toString are built from the collection's contents.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Read-only collection of unsigned ints; every modification throws an UnsupportedOperationException.
 */
public final class UIntCollection implements Collection, KMappedMarker {

    @Override
    public boolean add(Object uInt) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * An argument that is not a UInt returns false without a lookup.
     */
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof UInt) {
            return ArraysKt.contains(null, ((UInt) obj).data);
        }
        return false;
    }

    /**
     * An empty argument returns true. Otherwise the check stops at the first element that is not a
     * UInt or is not found; for example, [UInt, "x"] returns false at "x".
     */
    @Override
    public boolean containsAll(Collection elements) {
        if (elements.isEmpty()) {
            return true;
        }

        for (Object element : elements) {
            if (element instanceof UInt && ArraysKt.contains(null, ((UInt) element).data)) continue;
            return false;
        }
        return true;
    }

    /**
     * Any object that is not a UIntCollection compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof UIntCollection) && Intrinsics.areEqual(null, null);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        throw null;
    }

    @Override
    public Iterator iterator() {
        return new UIntIterator(null);
    }

    @Override
    public boolean remove(Object uInt) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        throw null;
    }

    @Override
    public Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        return CollectionToArray.toArray(this, array);
    }

    @Override
    public String toString() {
        // The text has the form "UIntArray(storage=[...])", with the array part formatted by
        // Arrays.toString.
        StringBuilder sb = StringUtils.newStringBuilder("UIntArray(storage=");
        sb.append(Arrays.toString((int[]) null));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Iterator over the backing int array.
     */
    public static final class UIntIterator extends UIntIteratorBase {

        /**
         * Starts at 0 and is advanced only by UIntIteratorBase.next.
         */
        public int index;
        public final int[] array;

        public UIntIterator(int[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            // For an array of length 3, index 2 gives true and index 3 gives false.
            return this.index < this.array.length;
        }
    }
}
