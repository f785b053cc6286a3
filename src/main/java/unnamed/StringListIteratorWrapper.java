/*
 * Read-only ListIterator over source.delegate that forwards navigation to a list iterator opened
 * at startIndex and throws UnsupportedOperationException from add, remove and set.
 */
package unnamed;

import java.util.ListIterator;

final public class StringListIteratorWrapper implements ListIterator{
    final public ReadOnlyStringList source;
    final public int startIndex;
    public ListIterator<String> iterator;

    public StringListIteratorWrapper(ReadOnlyStringList source, int startIndex) {
        this.source = source;
        this.startIndex = startIndex;

        // Opened once here, so startIndex must lie in 0..size of the delegate or listIterator
        // throws IndexOutOfBoundsException. With startIndex 2, next() first returns element 2 and
        // previous() returns element 1.
        this.iterator = this.source.delegate.listIterator(this.startIndex);
    }

    @Override
    public final void add(Object arg2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object arg2) {
        throw new UnsupportedOperationException();
    }
}
