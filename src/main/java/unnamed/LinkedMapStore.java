/*
 * A Store backed by a LinkedHashMap, so iteration follows first-insertion order; putting an
 * existing key replaces its value without moving the key.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedMapStore<K, V> implements Store<K, V> {
    public final void put(K key, V value) {
       map.put(key, value);
    }

    public final void clear() {
       map.clear();
    }

    public final Map<K, V> map = new LinkedHashMap<>();
}
