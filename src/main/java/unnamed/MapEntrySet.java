/*
 * Entry-set view over a SmallSortedMap. Iteration uses EntryIterator, and size and clear go
 * straight to the map. contains, add and remove compare an entry's value with the map's current
 * value for its key.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public final SmallSortedMap map;

    public MapEntrySet(SmallSortedMap map, AccessMarker marker) {
        super();
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map, null);
    }

    @Override
    public boolean contains(Object object) {
        Map.Entry entry = (Map.Entry)object;
        Object stored = this.map.get(entry.getKey());
        Object value = entry.getValue();
        boolean matches;
        // An entry matches when both values are the same reference (null included) or when the
        // stored value is non-null and equals the entry's value. A missing key and a key mapped to
        // null both read as stored null here.
        if (stored != value) {
            label29: {
                if (stored != null) {
                    matches = stored.equals(value);
                    break label29;
                }

                matches = false;
            }

            if (!matches) {
                matches = false;
                return matches;
            }
        }

        matches = true;
        return matches;
    }

    @Override
    public boolean add(Object object) {
        Map.Entry entry = (Map.Entry)object;
        // put runs only when this exact key/value pair is absent, so an entry whose key is present
        // with another value replaces that value and returns true.
        if (!this.contains(entry)) {
            this.map.put((Comparable)entry.getKey(), entry.getValue());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean remove(Object object) {
        Map.Entry entry = (Map.Entry)object;
        if (this.contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
