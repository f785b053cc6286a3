package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the entries of a {@link SmallSortedMap}: first the sorted array entries, then the
 * overflow entries. remove() drops the entry last returned.
 */
public final class EntryIterator implements Iterator<Map.Entry> {
    public final SmallSortedMap map;
    public int pos = -1;
    public boolean nextCalledBeforeRemove;
    public Iterator<Map.Entry> lazyOverflowIterator;

    public EntryIterator(SmallSortedMap map, AccessMarker marker) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return pos + 1 < map.entries.size() || (!map.overflow.isEmpty() && overflowIterator().hasNext());
    }

    @Override
    public Map.Entry next() {
        nextCalledBeforeRemove = true;
        if (++pos < map.entries.size()) {
            return (Map.Entry) map.entries.get(pos);
        }
        return overflowIterator().next();
    }

    @Override
    public void remove() {
        if (!nextCalledBeforeRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        nextCalledBeforeRemove = false;
        map.ensureMutable();
        if (pos < map.entries.size()) {
            map.removeAt(pos--);
        } else {
            overflowIterator().remove();
        }
    }

    /**
     * Taken only once the array entries are used up: ensureMutable may replace the overflow map.
     */
    @SuppressWarnings("unchecked")
    public Iterator<Map.Entry> overflowIterator() {
        if (lazyOverflowIterator == null) {
            lazyOverflowIterator = map.overflow.entrySet().iterator();
        }
        return lazyOverflowIterator;
    }
}
