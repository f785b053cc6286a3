package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A map that keeps its entries in two parallel arrays, keys and values, packed at indices 0 to
 * size - 1, with a hash index from key to array index. Removing an entry moves the last entry into
 * its slot, so iteration order is insertion order until the first removal.
 *
 * <p>Views and iterators may also work on a delegate map; this map never sets one, so
 * delegateOrNull() gives null and they read the arrays.
 */
public class ArrayHolder<K, V> extends AbstractMap<K, V> {
    /** What removeKey returns for a key that is not in the map (null can be a stored value). */
    public static final Object NOT_FOUND = new Object();

    public Object[] keys;
    public Object[] values;
    public int size;
    public final HashMap<Object, Integer> index = new HashMap<>();
    public Map<K, V> delegate;

    public ArrayHolder() {
        this(3);
    }

    public ArrayHolder(int expectedSize) {
        keys = new Object[Math.max(expectedSize, 1)];
        values = new Object[keys.length];
    }

    public Map<K, V> delegateOrNull() {
        return delegate;
    }

    public Map<K, V> getBackingMap() {
        return delegateOrNull();
    }

    @Override
    public int size() {
        Map<K, V> map = delegateOrNull();
        return map != null ? map.size() : size;
    }

    @Override
    public boolean containsKey(Object key) {
        Map<K, V> map = delegateOrNull();
        return map != null ? map.containsKey(key) : index.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        Map<K, V> map = delegateOrNull();
        if (map != null) {
            return map.get(key);
        }
        Integer i = index.get(key);
        return i == null ? null : (V) values[i];
    }

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        Map<K, V> map = delegateOrNull();
        if (map != null) {
            return map.put(key, value);
        }
        Integer i = index.get(key);
        if (i != null) {
            V old = (V) values[i];
            values[i] = value;
            return old;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        index.put(key, size);
        size++;
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        Map<K, V> map = delegateOrNull();
        if (map != null) {
            return map.remove(key);
        }
        Object old = removeKey(key);
        return old == NOT_FOUND ? null : (V) old;
    }

    /**
     * Removes the key and returns its value, or NOT_FOUND when the key was not there. The last
     * entry moves into the freed slot.
     */
    public Object removeKey(Object key) {
        Integer i = index.remove(key);
        if (i == null) {
            return NOT_FOUND;
        }
        Object old = values[i];
        int last = size - 1;
        if (i != last) {
            keys[i] = keys[last];
            values[i] = values[last];
            index.put(keys[i], i);
        }
        keys[last] = null;
        values[last] = null;
        size = last;
        return old;
    }

    @Override
    public void clear() {
        Map<K, V> map = delegateOrNull();
        if (map != null) {
            map.clear();
            return;
        }
        Arrays.fill(keys, 0, size, null);
        Arrays.fill(values, 0, size, null);
        index.clear();
        size = 0;
    }

    @Override
    public Collection<V> values() {
        return new MapValues(this);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                Map<K, V> map = delegateOrNull();
                if (map != null) {
                    return map.entrySet().iterator();
                }
                return new Iterator<Entry<K, V>>() {
                    int next;
                    int last = -1;

                    @Override
                    public boolean hasNext() {
                        return next < size;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public Entry<K, V> next() {
                        if (next >= size) {
                            throw new NoSuchElementException();
                        }
                        last = next++;
                        return new SimpleEntry<>((K) keys[last], (V) values[last]);
                    }

                    @Override
                    public void remove() {
                        if (last < 0) {
                            throw new IllegalStateException();
                        }
                        removeKey(keys[last]);
                        // The last entry moved into the freed slot; it is visited next.
                        next = last;
                        last = -1;
                    }
                };
            }

            @Override
            public int size() {
                return ArrayHolder.this.size();
            }
        };
    }
}
