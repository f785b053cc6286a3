/*
 * Read-only iterator over the owner's items list. The list's iterator is taken at construction,
 * hasNext and next delegate to it, and remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final StringList2 owner;
    public Iterator<String> iterator;

    public StringIterator(StringList2 owner) {
        this.owner = owner;
        this.iterator = this.owner.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
