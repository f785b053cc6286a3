/*
 * Set view of a SmallSortedMap2's entries that reads and writes through to the map. An entry
 * counts as a member when the map holds its key with an equal value, so add writes only when that
 * is not already true and remove deletes the key only when its value matches.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet2 extends AbstractSet {

    public final SmallSortedMap2 map;

    public MapEntrySet2(SmallSortedMap2 map, AccessMarker token) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(map, null);
    }

    @Override
    public boolean add(Object arg0) {
        Map.Entry entry = (Map.Entry) arg0;
        if (contains(entry)) {
            return false;
        }
        // Keys must be Comparable. An existing key with a different value is overwritten, which
        // still counts as adding.
        map.putValue((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object existing = map.get(entry.getKey());
        Object value = entry.getValue();
        return existing == value || (existing != null && existing.equals(value));
    }

    @Override
    public boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return map.size();
    }
}
