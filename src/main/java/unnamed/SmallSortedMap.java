/*
 * Sorted map that keeps up to capacity entries in a sorted ArrayList of MapEntry2 and puts every
 * larger key in a TreeMap overflow. Lookups binary-search the list first and then fall back to the
 * overflow. Every list key sorts before every overflow key: an insert into a full list pushes its
 * largest entry into the overflow, and removeAt refills the list with the smallest overflow entry.
 * Both containers start as shared empty collections and are replaced on the first write. After
 * makeImmutable, every mutator throws UnsupportedOperationException through ensureMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap {
    /**
     * Entry-set view, created on first call to entrySet and then reused.
     */
    public volatile MapEntrySet entrySetView;
    public final int capacity;
    /**
     * Holds the keys that sort after every list key; it stays an empty map until the first spill.
     */
    public Map<K, V> overflow;
    /**
     * Descending view of the same TreeMap as overflow; this class replaces it but never reads it.
     */
    public Map<K, V> descendingOverflow;
    public List<MapEntry2> entries;
    /**
     * Set once by makeImmutable; ensureMutable checks it before every write.
     */
    public boolean immutable;

    public SmallSortedMap(int capacity, ConstructionKey marker) {
        this.capacity = capacity;
        this.entries = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.descendingOverflow = Collections.emptyMap();
    }

    public static void checkMutable(SmallSortedMap map) {
        map.ensureMutable();
    }

    // Returns the index of the key in entries, or -(insertion point + 1) if it is absent.
    public final int binarySearch(K key) {
        // Fast path: the key is first compared with the last element, so ascending inserts cost
        // one comparison. With keys [1,3,5] and key 7, the result is -(2+2) = -4, which decodes to
        // insertion point 3.
        int i = this.entries.size() - 1;
        if (i >= 0) {

            int compare = key.compareTo(this.entries.get(i).key);
            if (compare > 0) {
                return -(i + 2);
            } else if (compare == 0) {
                return i;
            }
        }
        // Ordinary binary search; on a miss, i2 is the insertion point. With keys [1,3,5] and key
        // 4, mid 1 (key 3) gives i2=2, then mid 2 (key 5) gives i=1, and the result is -3, meaning
        // insertion point 2.
        int i2 = 0;
        while (i2 <= i) {
            int i5 = (i2 + i) / 2;
            int compare2 = key.compareTo(this.entries.get(i5).key);
            if (compare2 < 0) {
                i = i5 - 1;
            } else if (compare2 > 0) {
                i2 = i5 + 1;
            } else {
                return i5;
            }
        }
        return -(i2 + 1);
    }

    public final V insert(K key, V value) {
        ensureMutable();
        int i = binarySearch(key);
        // For an existing key, the value is replaced in place and the entry keeps its position.
        if (i >= 0) {
            MapEntry2 entry = this.entries.get(i);
            entry.map.ensureMutable();
            Object previous = entry.value;
            entry.value = value;
            return (V) previous;
        }
        ensureMutable();
        // Swaps the shared empty list for a real list sized to capacity before the first add.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(this.capacity);
        }
        i = -(i + 1);
        // An insertion point at or past capacity means the list is full and the key is larger than
        // all of it. With capacity 2 and keys [1,3], key 5 gets point 2 and goes to the overflow.
        if (i >= this.capacity) {
            return sortedOverflow().put(key, value);
        }
        // A full array pushes its last entry into the overflow map.
        if (this.entries.size() == this.capacity) {
            MapEntry2 remove = this.entries.remove(this.capacity - 1);
            ((SortedMap) sortedOverflow()).put(remove.key, (V) remove.value);
        }
        // With capacity 2 and keys [1,3], key 2 gets index 1: 3 moves to the overflow and the list
        // becomes [1,2].
        this.entries.add(i, new MapEntry2(this, key, value));
        return null;
    }

    @Override
    public void clear() {
        ensureMutable();
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        // The cast throws ClassCastException for keys that are not Comparable.
        Comparable key2 = (Comparable)key;
        return binarySearch((K) key2) >= 0 || this.overflow.containsKey(key2);
    }

    public final Entry<K, V> getEntry(int index) {
        return (Entry) this.entries.get(index);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapEntrySet(this, null);
        }
        return this.entrySetView;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmallSortedMap)) {
            return super.equals(object);
        }
        SmallSortedMap other = (SmallSortedMap) object;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        // When both maps hold the same number of list entries, those entries can be compared
        // position by position; otherwise the whole entry sets are compared.
        int i = entryCount();
        if (i != other.entryCount()) {
            return entrySet().equals(other.entrySet());
        }
        for (int i2 = 0; i2 < i; i2++) {
            if (!getEntry(i2).equals(other.getEntry(i2))) {
                return false;
            }
        }
        // Equal sizes and equal list counts make the overflow sizes equal, so the overflows are
        // compared only when they are not empty.
        return i != size ? this.overflow.equals(other.overflow) : true;
    }

    public final V removeAt(int index) {
        ensureMutable();
        V remove = (V) this.entries.remove(index).value;
        if (!this.overflow.isEmpty()) {
            // The smallest overflow entry is appended at the list's end, which keeps the list
            // sorted and full.
            Iterator it = sortedOverflow().entrySet().iterator();
            this.entries.add(new MapEntry2(this, (Entry) it.next()));
            it.remove();
        }
        return remove;
    }

    public final int entryCount() {
        return this.entries.size();
    }

    @Override
    public V get(Object key) {
        Comparable key2 = (Comparable)key;
        int i = binarySearch((K) key2);
        if (i >= 0) {
            return (V) this.entries.get(i).value;
        }
        return this.overflow.get(key2);
    }

    public final Iterable<Entry<K, V>> overflowEntries() {
        // An empty overflow yields a shared empty iterable instead of building an entry set.
        return this.overflow.isEmpty() ? (Iterable<Entry<K, V>>) (Iterable) EmptyIterable2.INSTANCE : this.overflow.entrySet();
    }

    @Override
    public int hashCode() {
        // Sums entry hashes the way the Map contract does, adding the overflow map's own hash only
        // when it has entries.
        int i = 0;
        int i2 = entryCount();
        int i3 = 0;
        while (i < i2) {
            i3 += this.entries.get(i).hashCode();
            i++;
        }
        return this.overflow.size() > 0 ? i3 + this.overflow.hashCode() : i3;
    }

    public final void ensureMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final SortedMap<K, V> sortedOverflow() {
        ensureMutable();
        // On first use, the overflow becomes a TreeMap and descendingOverflow becomes its
        // descending view, so both see the same entries.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap<K, V> treeMap = new TreeMap();
            this.descendingOverflow = treeMap.descendingMap();
            this.overflow = treeMap;
        }
        return (SortedMap) this.overflow;
    }

    public void makeImmutable() {
        // Calling this again has no effect. The entries list is not wrapped; writes to it are
        // blocked by the immutable flag instead.
        if (!this.immutable) {
            Map unmodifiableMap;
            if (this.overflow.isEmpty()) {
                unmodifiableMap = Collections.emptyMap();
            } else {
                unmodifiableMap = Collections.unmodifiableMap(this.overflow);
            }
            this.overflow = unmodifiableMap;
            if (this.descendingOverflow.isEmpty()) {
                unmodifiableMap = Collections.emptyMap();
            } else {
                unmodifiableMap = Collections.unmodifiableMap(this.descendingOverflow);
            }
            this.descendingOverflow = unmodifiableMap;
            this.immutable = true;
        }
    }

    @Override
    public Object put(Object key, Object value) {
        return insert((K) (Comparable) key, (V) value);
    }

    @Override
    public V remove(Object key) {
        ensureMutable();
        Comparable key2 = (Comparable)key;
        int i = binarySearch((K) key2);
        if (i >= 0) {
            return removeAt(i);
        }
        // Keys missing from the list may still sit in the overflow.
        return this.overflow.isEmpty() ? null : this.overflow.remove(key2);
    }

    @Override
    public int size() {
        return this.entries.size() + this.overflow.size();
    }
}
