/*
 * Entry-set view of an ImmutableMap. Membership is answered by looking the entry's key up in the
 * map, while iteration and array copying go through the asList view. The reported size is the
 * count given at construction.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet<K, V>
        extends ImmutableSetBase<Map.Entry<K, V>> {
    public final transient ImmutableMap<K, V> map;
    public final transient Object[] entries;
    public final transient int size;

    public ImmutableMapEntrySet(ImmutableMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        return asList().copyIntoArray(array, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        boolean found = false;
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // An entry matches only if its value is non-null and equals the map's value for its key,
        // so an entry with a null value is never reported as contained.
        if (value != null && value.equals(this.map.get(key))) {
            found = true;
        }
        return found;
    }

    @Override
    public final UnmodifiableIteratorCompat<Map.Entry<K, V>> unmodifiableIterator() {
        return asList().unmodifiableIterator();
    }

    @Override
    public final Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final int size() {
        return this.size;
    }
}
