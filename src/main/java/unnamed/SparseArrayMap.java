/*
 * Maps int keys to values using two parallel arrays kept sorted by key, with lookups done by
 * binary search. Deleting only marks a slot with the DELETED sentinel and sets
 * garbageCollectionNeeded; gc later compacts the live entries to the front. size and the
 * index-based accessors run gc first, so indexes count only live entries. put and append reuse a
 * marked slot, or compact only when the arrays are full.
 */
package unnamed;

public class SparseArrayMap<E> implements Cloneable {

    // Marker for removed values
    public static final Object DELETED = new Object();

    /**
     * Set by delete and cleared by gc; while it is set, the size field still counts the deleted
     * slots.
     */
    public boolean garbageCollectionNeeded;

    /**
     * Ascending in positions 0 to size - 1; positions beyond size are unused capacity.
     */
    public int[] keys;

    public int size;

    public Object[] values;

    public SparseArrayMap() {
        this(10);
    }

    public void append(int key, E e) {
        int i2 = this.size;
        if (i2 != 0) {
            int[] keys = this.keys;
            // Fast path for a key larger than the last stored key: the entry goes at the end with
            // no search or shift. Any other key falls back to put.
            if (key <= keys[i2 - 1]) {
                put(key, e);
                return;
            }
        }
        // Compacting first may free room and so avoid growing the arrays.
        if (this.garbageCollectionNeeded && this.size >= this.keys.length) {
            gc();
        }
        int i4 = this.size;
        if (i4 >= this.keys.length) {
            // Grows to the capacity ArrayHelpers.idealCapacity gives for one more entry, then
            // copies both arrays across.
            int newSize = ArrayHelpers.idealCapacity(i4 + 1);
            int[] newKeys = new int[newSize];
            Object[] newValues = new Object[newSize];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[i4] = key;
        this.values[i4] = e;
        this.size = i4 + 1;
    }

    @Override
    public SparseArrayMap<E> clone() {
        try {
            // super.clone copies the fields shallowly, so both arrays are cloned to keep the two
            // maps from sharing storage; the stored values themselves are still shared.
            SparseArrayMap<E> copy = (SparseArrayMap) super.clone();
            copy.keys = this.keys.clone();
            copy.values = this.values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /**
     * Stable compaction: live entries slide down in their existing order, so keys stay sorted.
     * Example: keys {1, 3, 5} with 3 deleted become {1, 5}, and size becomes 2.
     */
    public final void gc() {
        int i = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int kept = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object value = values[i3];
            if (value != DELETED) {
                if (i3 != kept) {
                    keys[kept] = keys[i3];
                    values[kept] = value;
                    // The vacated value slot is set to null, so it no longer holds a reference.
                    values[i3] = null;
                }
                kept++;
            }
        }
        this.garbageCollectionNeeded = false;
        this.size = kept;
    }

    public E get(int i) {
        return get(i, null);
    }

    public void put(int key, E e) {
        // A negative result holds the complement of the insertion point, which the ~index below
        // turns back into a position.
        int index = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            this.values[index] = e;
            return;
        }
        int insertAt = ~index;
        if (insertAt < this.size) {
            Object[] values = this.values;
            // When the slot where the key belongs holds a deleted entry, it is reused in place.
            // Order still holds, because the new key lies between that slot's neighbours.
            if (values[insertAt] == DELETED) {
                this.keys[insertAt] = key;
                values[insertAt] = e;
                return;
            }
        }
        if (this.garbageCollectionNeeded && this.size >= this.keys.length) {
            gc();
            // gc moves entries, so the insertion point is searched for again.
            insertAt = ~ArrayHelpers.binarySearch(this.keys, this.size, key);
        }
        int i3 = this.size;
        if (i3 >= this.keys.length) {
            int newSize = ArrayHelpers.idealCapacity(i3 + 1);
            int[] newKeys = new int[newSize];
            Object[] newValues = new Object[newSize];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        int i4 = this.size;
        // Skipped when inserting at the end, where nothing needs to move.
        if (i4 - insertAt != 0) {
            int[] keys = this.keys;
            int i5 = insertAt + 1;
            // Shifts the tail up one place to open slot insertAt.
            System.arraycopy(keys, insertAt, keys, i5, i4 - insertAt);
            Object[] values = this.values;
            System.arraycopy(values, insertAt, values, i5, this.size - insertAt);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = e;
        this.size++;
    }

    /**
     * Deleting a key that is missing or already deleted changes nothing.
     */
    public void delete(int i) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, i);
        if (index >= 0) {
            Object[] values = this.values;
            Object obj = values[index];
            Object deleted = DELETED;
            if (obj != deleted) {
                values[index] = deleted;
                this.garbageCollectionNeeded = true;
            }
        }
    }

    public int size() {
        // Compacts first, so the count covers live entries only.
        if (this.garbageCollectionNeeded) {
            gc();
        }
        return this.size;
    }

    public E valueAt(int i) {
        if (this.garbageCollectionNeeded) {
            gc();
        }
        // The index refers to the compacted arrays and runs from 0 to size() - 1.
        return (E) this.values[i];
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop below sees only live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            Object valueAt = valueAt(i);
            // A map stored inside itself prints as (this Map) instead of recursing without end.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public SparseArrayMap(int i) {
        this.garbageCollectionNeeded = false;
        // Capacity 0 starts with ArrayHelpers' empty arrays, so nothing is allocated until the
        // first insertion grows them.
        if (i == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
            return;
        }
        int capacity = ArrayHelpers.idealCapacity(i);
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    /**
     * Returns the fallback e when the key is absent or only marked deleted. No gc is needed,
     * because the binary search still works across deleted slots.
     */
    public E get(int i, E e) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, i);
        if (index >= 0) {
            Object[] values = this.values;
            if (values[index] != DELETED) {
                return (E) values[index];
            }
        }
        return e;
    }

    public int keyAt(int i) {
        // Runs gc first so that i indexes live entries, matching valueAt.
        if (this.garbageCollectionNeeded) {
            gc();
        }
        return this.keys[i];
    }
}
