/*
 * Read-only list iterator over an UnmodifiableStringList's backing strings, starting at a given
 * index. Navigation calls forward to a delegate list iterator, while add, set and remove always
 * throw UnsupportedOperationException, so the list cannot be changed through it.
 */
package unnamed;

import java.util.ListIterator;

public final class OffsetStringListIterator implements ListIterator {
    public final UnmodifiableStringList list;
    public final int startIndex;
    public ListIterator<String> delegate;

    public OffsetStringListIterator(UnmodifiableStringList list, int i) {
        this.list = list;
        this.startIndex = i;
        // The delegate starts at i, so the first next() returns element i and nextIndex() starts
        // at i.
        this.delegate = list.strings.listIterator(i);
    }

    @Override // java.util.ListIterator
    public final void add(Object element) {
        // The cast runs first, so a non-String argument throws ClassCastException rather than
        // UnsupportedOperationException.
        String str = (String) element;
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        return this.delegate.next();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return this.delegate.previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(Object element) {
        // As in add, a non-String argument fails on the cast before the unsupported-operation
        // throw.
        String str = (String) element;
        throw new UnsupportedOperationException();
    }
}
