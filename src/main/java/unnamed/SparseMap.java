/*
 * Keeps the live and deleted entries in keys[0..size) in ascending order, with each value at its
 * key's index, so get, put and remove all binary-search the same range. remove only marks a slot,
 * put can refill a marked slot in place, and size(), keyAt() and valueAt() compact first so their
 * indices count only live entries.
 */
package unnamed;

import java.util.Arrays;

/**
 * A map from long keys to objects, kept as two sorted arrays. A removed entry is first only marked
 * with DELETED and the garbage flag; the arrays are compacted before the next index-based access.
 */
public class SparseMap<E> {
    /**
     * Compared by identity; a marked slot keeps its key, so the key array stays sorted and binary
     * search still works over it.
     */
    public static final Object DELETED = new Object();

    public boolean garbage;
    public long[] keys;
    public Object[] values;
    public int size;

    public SparseMap() {
        this(10);
    }

    public SparseMap(int initialCapacity) {
        // A negative capacity gives empty arrays; the first insert then grows them to 4.
        keys = new long[Math.max(initialCapacity, 0)];
        values = new Object[keys.length];
    }

    public E get(long key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    public E get(long key, E valueIfKeyNotFound) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        // A slot marked DELETED still matches its key, so it must be reported as absent here.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        }
        return (E) values[i];
    }

    public void remove(long key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0 && values[i] != DELETED) {
            values[i] = DELETED;
            garbage = true;
        }
    }

    public void put(long key, E value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // ~i is the insertion point: with keys {2, 5}, putting 3 searches to -2, and ~(-2) gives
        // 1.
        i = ~i;
        // Reusing the marked slot keeps the order, because the insertion point means keys[i-1] <
        // key < keys[i] < keys[i+1].
        if (i < size && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        // Compacting only when full may free room and avoid growing; indices shift, so the
        // insertion point must be searched again.
        if (garbage && size >= keys.length) {
            gc();
            // The slot may have moved.
            i = ~Arrays.binarySearch(keys, 0, size, key);
        }
        if (size >= keys.length) {
            // Doubles the capacity, with a floor of 4, so an empty map of capacity 0 grows to 4.
            int capacity = Math.max(size * 2, 4);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        // Shifts the tail one place right to open slot i; when inserting at the end nothing moves.
        if (size - i != 0) {
            System.arraycopy(keys, i, keys, i + 1, size - i);
            System.arraycopy(values, i, values, i + 1, size - i);
        }
        keys[i] = key;
        values[i] = value;
        size++;
    }

    public int size() {
        if (garbage) {
            gc();
        }
        return size;
    }

    public long keyAt(int index) {
        if (garbage) {
            gc();
        }
        return keys[index];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (garbage) {
            gc();
        }
        return (E) values[index];
    }

    /**
     * Drops the entries marked DELETED, keeping the others in key order.
     */
    public void gc() {
        int o = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = value;
                    // Nulls the old slot so the moved value is no longer referenced past the new
                    // size.
                    values[i] = null;
                }
                o++;
            }
        }
        garbage = false;
        size = o;
    }
}
