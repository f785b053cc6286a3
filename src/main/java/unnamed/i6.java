package unnamed;

import androidx.collection.SparseArrayCompat;

/**
 * androidx's SparseArrayCompat under the short name and method names its callers use: f is get
 * with a default, i is put.
 */
public class i6<E> extends SparseArrayCompat<E> {
    public i6(int initialCapacity) {
        super(initialCapacity);
    }

    public E f(int key, E valueIfKeyNotFound) {
        return get(key, valueIfKeyNotFound);
    }

    public void i(int key, E value) {
        put(key, value);
    }
}
