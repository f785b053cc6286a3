/*
 * ListIterator over the strings of a ReadOnlyStringList. Every navigation call is forwarded to one
 * iterator of list.delegate, which is opened at the start index during construction.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Read-only view over list.delegate from a start index: moves delegate to the wrapped iterator and
 * every change throws.
 */
public final class ReadOnlyStringIterator implements ListIterator<String> {
    public final ReadOnlyStringList list;
    public final int index;
    public ListIterator<String> iterator;
    
    /**
     * The index must lie between 0 and the delegate's size inclusive, or listIterator throws
     * IndexOutOfBoundsException; for example, index 2 makes the first next() return element 2.
     */
    public ReadOnlyStringIterator(final ReadOnlyStringList list, final int index) {
        this.list = list;
        this.index = index;
        this.iterator = list.delegate.listIterator(index);
    }
    
    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final String next() {
        return this.iterator.next();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final String previous() {
        return this.iterator.previous();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        // Each mutation throws whatever the cursor position, even after next() or previous().
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(final String element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(final String element) {
        throw new UnsupportedOperationException();
    }
}
