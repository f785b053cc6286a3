package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A map kept as a doubly linked list of entries in insertion order. put() keeps an existing
 * value (it adds only absent keys). A removed entry keeps its link to the next one, so an iteration
 * that is under way when its current entry is removed goes on with the rest.
 */
public class CacheBase<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> start;
    public Entry<K, V> end;
    public int size;

    public static class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> previous;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    public Entry<K, V> get(K k) {
        Entry<K, V> e = start;
        while (e != null && !e.key.equals(k)) {
            e = e.next;
        }
        return e;
    }

    /**
     * Adds the pair unless the key is present; returns the present value, or null when added.
     */
    public V put(K k, V v) {
        Entry<K, V> entry = get(k);
        if (entry != null) {
            return entry.value;
        }
        createEntry(k, v);
        return null;
    }

    /**
     * Appends a new entry at the end, without looking for the key.
     */
    public Entry<K, V> createEntry(K k, V v) {
        Entry<K, V> entry = new Entry<>(k, v);
        size++;
        if (end == null) {
            start = entry;
        } else {
            end.next = entry;
            entry.previous = end;
        }
        end = entry;
        return entry;
    }

    public V remove(K k) {
        Entry<K, V> entry = get(k);
        if (entry == null) {
            return null;
        }
        size--;
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        entry.previous = null;
        return entry.value;
    }

    public int size() {
        return size;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new Iterator<Map.Entry<K, V>>() {
            Entry<K, V> next = start;

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public Map.Entry<K, V> next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                Entry<K, V> e = next;
                next = e.next;
                return e;
            }
        };
    }
}
