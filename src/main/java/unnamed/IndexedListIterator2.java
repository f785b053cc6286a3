/*
 * Two-way iterator over an ImmutableList3 whose cursor index sits between elements, from 0 to the
 * size taken at construction. next reads the element at the cursor and then advances it. previous
 * moves the cursor back first and then reads.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IndexedListIterator2 extends ListIteratorBase {
    public int index;
    public final ImmutableList3 list;
    public final int size;

    /**
     * The bound passed to the check is size + 1, so a start equal to size, past the last element,
     * is allowed.
     */
    public IndexedListIterator2(ImmutableList3 immutableList, int i) {
        int size2 = immutableList.size();
        Checks.checkIndex(i, size2 + 1);
        this.size = size2;
        this.index = i;
        this.list = immutableList;
    }

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final boolean hasPrevious() {
        return this.index > 0;
    }

    /**
     * With 3 elements and a start of 0, three calls return get(0), get(1) and get(2), and a fourth
     * throws NoSuchElementException.
     */
    public final Object next() {
        if (this.index < this.size) {
            ImmutableList3 immutableList = this.list;
            int i = this.index;
            this.index = i + 1;
            return immutableList.get(i);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.index;
    }

    public final Object previous() {
        if (this.index > 0) {
            ImmutableList3 immutableList = this.list;
            int i = this.index - 1;
            this.index = i;
            return immutableList.get(i);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        return this.index - 1;
    }
}
