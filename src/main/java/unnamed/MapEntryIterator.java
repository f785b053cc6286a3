/*
 * Iterates a SmallSortedMap2: first its array entries by position, then its overflow map through a
 * lazily created entry iterator. index starts at -1 and points at the last returned entry. When
 * the iterator removes an array entry, index steps back one. Example: over [a, b, c], next()
 * returns b at index 1. remove() deletes position 1 and sets index to 0, so the next call returns
 * c, which has shifted to position 1. remove is allowed once per next; otherwise it throws
 * IllegalStateException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public boolean canRemove;
    public Iterator entryIterator;
    public final SmallSortedMap2 map;
    public int index;

    public MapEntryIterator(SmallSortedMap2 smallSortedMap2, ImmutableFieldMap immutableFieldMap) {
        this.map = smallSortedMap2;
        this.index = -1;
    }

    public final Iterator getEntryIterator() {
        // Created on first need, so maps without overflow entries never build this iterator.
        if (this.entryIterator == null) {
            this.entryIterator = this.map.overflow.entrySet().iterator();
        }
        return this.entryIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index + 1 < this.map.arrayEntries.size() || (!this.map.overflow.isEmpty() && getEntryIterator().hasNext());
    }

    @Override // java.util.Iterator
    public final Object next() {
        this.canRemove = true;
        int i = this.index + 1;
        this.index = i;
        return i < this.map.arrayEntries.size() ? (Map.Entry) this.map.arrayEntries.get(this.index) : (Map.Entry) getEntryIterator().next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            this.canRemove = false;
            SmallSortedMap2.assertMutable(this.map);
            if (this.index < this.map.arrayEntries.size()) {
                SmallSortedMap2 smallSortedMap2 = this.map;
                int i = this.index;
                this.index = i - 1;
                smallSortedMap2.removeArrayAt(i);
                return;
            }
            getEntryIterator().remove();
            return;
        }
        throw new IllegalStateException("remove() was called before next()");
    }
}
