package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * A random access list whose contents never change; all mutators throw.
 */
public abstract class ReadOnlyList<E> extends ReadOnlyCollection<E> implements List<E>, RandomAccess {
    /**
     * Shared iterator for every empty list, so no new iterator is made for them.
     */
    public static final ReadOnlyListIterator<Object> EMPTY_ITERATOR =
            new IndexedListIterator(ArrayBackedList.EMPTY, 0);

    /**
     * Returns a list of the eight given elements.
     *
     * @throws NullPointerException if one of the elements is null
     */
    public static <E> ReadOnlyList<E> of(E e0, E e1, E e2, E e3, E e4, E e5, E e6, E e7) {
        Object[] elements = new Object[8];
        elements[0] = e0;
        elements[1] = e1;
        elements[2] = e2;
        elements[3] = e3;
        elements[4] = e4;
        elements[5] = e5;
        elements[6] = e6;
        elements[7] = e7;
        // Checked after filling so the message names the first null's index, e.g. "at index 3".
        for (int i = 0; i < 8; i++) {
            if (elements[i] == null) {
                throw new NullPointerException(StringHelper.concat(20, "at index ", i));
            }
        }
        return new ArrayBackedList<>(elements, 8);
    }

    /**
     * Returns the empty list.
     */
    public static <E> ReadOnlyList<E> of() {
        return (ReadOnlyList<E>) ArrayBackedList.EMPTY;
    }

    @Override
    public Iterator iterator() {
        return unmodifiableListIterator();
    }

    @Override
    public ListIterator listIterator() {
        return (ReadOnlyListIterator) listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        Checks.checkIndex(index, size());
        // The index is checked first, so an empty list accepts only 0 before the shared empty
        // iterator is returned.
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedListIterator(this, index);
    }

    @Override
    public int indexOf(@NullableDecl Object object) {
        // Null is never an element here, so it is reported absent without scanning.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(@NullableDecl Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(@NullableDecl Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return subListUnchecked(fromIndex, toIndex);
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the range [fromIndex, toExcluded) of this list; this list itself when the range
     * covers it entirely, the empty list when the range is empty.
     */
    public ReadOnlyList<E> subListUnchecked(int fromIndex, int toExcluded) {
        Checks.checkRange(fromIndex, toExcluded, size());
        int len = toExcluded - fromIndex;
        // A full range returns this list itself, and an empty range the shared empty list; neither
        // allocates.
        if (len == size()) {
            return this;
        }
        if (len == 0) {
            return (ReadOnlyList<E>) ArrayBackedList.EMPTY;
        }
        return new ImmutableSubList<E>(this, fromIndex, len);
    }

    /**
     * Copies the elements of this list into {@code other}, starting at {@code index}.
     *
     * @return the index after the last copied element
     */
    @Override
    public int copyIntoArray(Object[] other, int index) {
        // The caller must supply room for size() elements from index onward, or the write goes out
        // of bounds.
        int arrayIndex = index;
        int countEle = this.size();
        int i = 0;
        while (i < countEle) {
            other[arrayIndex + i] = this.get(i);
            ++i;
        }
        return arrayIndex + countEle;
    }

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List other = (List) obj;
        int selfLen = this.size();
        if (selfLen != other.size()) {
            return false;
        }
        // Random access lists are compared by index; others go through one iterator, and extra
        // elements there make the lists unequal.
        if (other instanceof RandomAccess) {
            int i = 0;
            while (i < selfLen) {
                if (!Checks.equal(this.get(i), other.get(i))) {
                    return false;
                }
                ++i;
            }
            return true;
        }
        Iterator iterator = other.iterator();
        int i = 0;
        while (i < selfLen) {
            if (!iterator.hasNext()) {
                return false;
            }
            E element = this.get(i);
            ++i;
            if (!Checks.equal(element, iterator.next())) {
                return false;
            }
        }
        return !iterator.hasNext();
    }

    @Override
    public int hashCode() {
        int countEle = this.size();
        int hashCodeRes = 1;
        int i = 0;
        while (i < countEle) {
            // Same recurrence as List.hashCode: 31 * previous + element hash, starting at 1. With
            // elements hashing to 2 and 5, (31+2)*31+5 = 1028. Elements are assumed non-null.
            hashCodeRes = ~~(this.get(i).hashCode() + hashCodeRes * 31);
            ++i;
        }
        return hashCodeRes;
    }

    @Override
    public final ReadOnlyIterator<E> unmodifiableListIterator() {
        return (ReadOnlyListIterator) listIterator();
    }
}
