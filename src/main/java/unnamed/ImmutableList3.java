/*
 * Read-only List base in which search, equality, hashing, copying and iteration are all built on
 * get(i) and size(), and every mutator throws UnsupportedOperationException. Factories go through
 * asImmutableList, which returns the shared f42.e for length 0 and otherwise a new f42 over the
 * array. subListImpl returns this, f42.e or a v32, depending on the range length. indexOf and
 * lastIndexOf never match null.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableList3<E> extends u32<E> implements List<E>, RandomAccess {
    /**
     * One shared iterator handed out for every empty list, built over f42.e at index 0.
     */
    public static final n42<Object> EMPTY_ITERATOR = new IndexedListIterator2(f42.e, 0);

    public static <E> ImmutableList3<E> of(E e1) {
        Object[] elements = {e1};
        // Runs once, checking the lone element at index 0 through Logger5.checkElementNotNull.
        for (int i = 0; i <= 0; i++) {
            Logger5.checkElementNotNull(elements[0], 0);
        }
        return asImmutableList(elements, 1);
    }

    public static <E> ImmutableList3<E> copyOf(Object[] elements) {
        return asImmutableList(elements, elements.length);
    }

    public static <E> ImmutableList3<E> asImmutableList(Object[] elements, int length) {
        // Zero length returns the shared f42.e instance instead of allocating an f42.
        if (length == 0) {
            return (ImmutableList3<E>) f42.e;
        }
        return new f42<>(elements, length);
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }

        return offset + size;
    }

    public ImmutableList3<E> subListImpl(int fromIndex, int toIndex) {
        Checks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A full-length range returns this list, and an empty one returns f42.e. For example, on
        // size 5, subList(1, 4) builds a v32 from this list with fromIndex 1 and length 3.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return (ImmutableList3<E>) f42.e;
        }
        return new v32(this, fromIndex, length);
    }

    @Override
    public boolean contains(@NullableDecl Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public final l42<E> typedListIterator() {
        return (n42) listIterator();
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }

        List list = (List) object;
        int size = size();
        // Sizes must match first. RandomAccess lists are then compared by index, and any other
        // list by its iterator.
        if (size != list.size()) {
            return false;
        }
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Checks.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            int size2 = size();
            Iterator it = list.iterator();
            for (int i = 0; i < size2; i++) {
                if (!it.hasNext() || !Checks.equal(get(i), it.next())) {
                    return false;
                }
            }
            // Also rejects a list whose iterator yields more elements than its size reported.
            return !it.hasNext();
        }
    }

    @Override
    public int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Same 31-based formula as List.hashCode. For example, element hashes 1 and 2 give
            // (31+1)*31+2 = 994. A null element would throw NullPointerException here.
            i = (i * 31) + get(i2).hashCode();
            i = ~(~i);
        }
        return i;
    }

    @Override
    public int indexOf(@NullableDecl Object object) {
        // A null argument returns -1 without scanning; lastIndexOf does the same.
        if (object == null) {
            return -1;
        }
        int size = size();
        int i = 0;
        while (i < size) {
            if (object.equals(get(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return typedListIterator();
    }

    @Override
    public int lastIndexOf(@NullableDecl Object object) {
        if (object == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index wins.
        for (int size = size() - 1; size >= 0; size--) {
            if (object.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return (n42) listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        // index may equal size(). Empty lists get EMPTY_ITERATOR instead of a new iterator.
        Checks.checkPositionIndex(index, size());
        return isEmpty() ? EMPTY_ITERATOR : new IndexedListIterator2(this, index);
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return subListImpl(fromIndex, toIndex);
    }
}
