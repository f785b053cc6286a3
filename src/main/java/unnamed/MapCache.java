/*
 * A cache that also indexes its entries by key in a HashMap, for direct lookup and membership
 * tests.
 */
package unnamed;

import java.util.HashMap;

public class MapCache<K, V> extends CacheBase<K, V>
{
    public HashMap<K, Entry<K, V>> map;
    
    public MapCache() {
        this.map = new HashMap<K, Entry<K, V>>();
    }
    
    @Override
    public Entry<K, V> get(final K k) {
        return this.map.get(k);
    }
    
    public boolean contains(final K k) {
        return this.map.containsKey(k);
    }
    
    @Override
    public V put(final K k, final V v) {
        final Entry<K, V> entry = this.map.get(k);
        // If the key exists, the stored entry is kept and its value returned, and v is discarded.
        // Otherwise a new entry is stored and null returned.
        if (entry != null) {
            return entry.value;
        }
        this.map.put(k, this.createEntry(k, v));
        return null;
    }
    
    @Override
    public V remove(final K k) {
        // Base removal runs first and its result is returned, and then the key is dropped from the
        // index.
        final V remove = super.remove(k);
        this.map.remove(k);
        return remove;
    }
}
