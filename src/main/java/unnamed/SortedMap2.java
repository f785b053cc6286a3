/*
 * A map that keeps its smallest keys, up to maxSize of them, in a sorted ArrayList searched by
 * binary search, and every larger key in a TreeMap overflow. Both stores start as shared empty
 * collections and are allocated on first insert. putEntry and removeArrayEntry move entries across
 * the boundary so that every array key stays below every overflow key. makeImmutable freezes the
 * overflow, and put, remove and clear call checkMutable first; newInstance returns the
 * FieldSortedMap subclass.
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

public class SortedMap2<K extends Comparable<K>, V> extends AbstractMap {
    public final int maxSize;
    public List<SortedMapEntry> entryList;
    public Map<K, V> overflowMap;
    public Map<K, V> descendingOverflowMap;
    public boolean isImmutable;
    /**
     * Created on the first entrySet call and reused afterwards.
     */
    public volatile EntrySetView entrySetView;

    public static <FieldDescriptorType extends FieldDescriptorBase<FieldDescriptorType>> SortedMap2<FieldDescriptorType, Object> newInstance(int maxSize) {
        return new FieldSortedMap(maxSize);
    }

    public void makeImmutable() {
        if (!this.isImmutable) {
            // Only the overflow maps are wrapped; the array list is guarded instead by the
            // checkMutable calls in the mutators.
            this.overflowMap = this.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowMap);
            this.descendingOverflowMap = this.descendingOverflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflowMap);
            this.isImmutable = true;
        }
    }

    public static void assertMutableOf(SortedMap2 map) {
        map.checkMutable();
    }

    @Override
    public int size() {
        return this.entryList.size() + this.overflowMap.size();
    }

    public final int getArraySize() {
        return this.entryList.size();
    }

    @Override
    public boolean containsKey(Object o) {
        @SuppressWarnings("unchecked")
        K k = (K) o;
        return this.binarySearch(k) >= 0 || this.overflowMap.containsKey(k);
    }

    @Override
    public Object put(Object k, Object value) {
        return this.putEntry((K) ((Comparable) k), (V) value);
    }

    public final V putEntry(K key, V value) {
        this.checkMutable();
        // A found key has its value replaced in place, and the old value is returned. Otherwise
        // -(index + 1) is the insertion point. With maxSize 3, list [1, 3, 5] and key 4, index is
        // -3 and the point is 2, so 5 moves to overflow and the list becomes [1, 3, 4]. Key 7
        // gives point 3, equal to maxSize, so it goes straight to overflow.
        final int index = this.binarySearch(key);
        if (index >= 0) {
            SortedMapEntry entry = this.entryList.get(index);
            entry.owner.checkMutable();
            Object previous = entry.value;
            entry.value = value;
            return (V) previous;
        }
        this.checkMutable();
        // Replaces the shared empty list with a real ArrayList sized to maxSize on first insert.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList<SortedMapEntry>(this.maxSize);
        }

        if (-(index + 1) >= this.maxSize) {
            return this.getOverflowMap().put(key, value);
        } else {
            if (this.entryList.size() == this.maxSize) {
                final int lastIndex = this.maxSize - 1;
                SortedMapEntry lastEntry = this.entryList.remove(lastIndex);
                ((SortedMap) this.getOverflowMap()).put(lastEntry.key, lastEntry.value);
            }

            this.entryList.add(-(index + 1), new SortedMapEntry(this, key, value));
            return null;
        }
    }

    /**
     * Returns the index of key, or -(insertion point + 1) when it is absent. The last element is
     * compared first, so a key above every array key is answered without the loop; with size 3
     * that returns -4.
     */
    public final int binarySearch(K key) {
        int left = 0;
        int right = this.entryList.size() - 1;
        if (right >= 0) {
            final int comparison = key.compareTo(this.entryList.get(right).key);
            if (comparison > 0) {
                return -(right + 2);
            }

            if (comparison == 0) {
                return right;
            }
        }

        while (left <= right) {
            final int mid = (left + right) / 2;
            final int midComparison = key.compareTo(this.entryList.get(mid).key);
            if (midComparison < 0) {
                right = mid - 1;
            } else if (midComparison > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }

        return -(left + 1);
    }

    @Override
    public V remove(Object o) {
        this.checkMutable();
        @SuppressWarnings("unchecked")
        K key = (K) o;
        int index = this.binarySearch(key);
        // A key found in the array is removed and the array is refilled from overflow; otherwise
        // the overflow is touched only when it is non-empty.
        return index >= 0 ? this.removeArrayEntry(index) : (this.overflowMap.isEmpty() ? null : this.overflowMap.remove(key));
    }

    /**
     * After the removal, the smallest overflow entry moves to the array's end, because TreeMap
     * iterates in ascending order. This keeps the array full and all its keys below the overflow
     * keys.
     */
    public final V removeArrayEntry(int index) {
        this.checkMutable();
        Object value = this.entryList.remove(index).value;
        if (!this.overflowMap.isEmpty()) {
            Iterator<Map.Entry<K, V>> itr = this.getOverflowMap().entrySet().iterator();
            this.entryList.add(new SortedMapEntry(this, itr.next()));
            itr.remove();
        }

        return (V) value;
    }

    @Override
    public V get(Object o) {
        @SuppressWarnings("unchecked")
        K k = (K) o;
        int index = this.binarySearch(k);
        return (V) (index >= 0 ? this.entryList.get(index).value : this.overflowMap.get(k));
    }

    @Override
    public void clear() {
        this.checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }

        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }

    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, null);
        }

        return this.entrySetView;
    }

    public final Map.Entry<K, V> getArrayEntry(int index) {
        return this.entryList.get(index);
    }

    public final SortedMap<K, V> getOverflowMap() {
        this.checkMutable();
        // On first use, swaps the shared empty map for a TreeMap and its descending view; the
        // checkMutable above makes it throw once the map is immutable.
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap<K, V> treeMap = new TreeMap<K, V>();
            this.overflowMap = treeMap;
            this.descendingOverflowMap = treeMap.descendingMap();
        }

        return (SortedMap) this.overflowMap;
    }

    public SortedMap2(int maxSize, FieldSortedMap ignored) {
        this.maxSize = maxSize;
        // Small maps allocate nothing until the first put.
        this.entryList = Collections.emptyList();
        this.overflowMap = Collections.emptyMap();
        this.descendingOverflowMap = Collections.emptyMap();
    }

    @Override
    public int hashCode() {
        // Sums entry hashes as the Map contract does, so an equal map of another type gets the
        // same hash, provided the entries hash per Map.Entry.
        int result = 0;
        int arraySize = this.getArraySize();

        for (int i = 0; i < arraySize; ++i) {
            result += this.entryList.get(i).hashCode();
        }

        if (this.overflowMap.size() > 0) {
            result += this.overflowMap.hashCode();
        }

        return result;
    }

    public final Iterable<Map.Entry<K, V>> getOverflowIterable() {
        // Returns a shared empty iterable rather than an entry set view when the overflow is
        // empty.
        return this.overflowMap.isEmpty() ? (Iterable<Map.Entry<K, V>>) (Iterable) EmptyIterators.ITERABLE : this.overflowMap.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SortedMap2)) {
            return super.equals(o);
        } else {
            SortedMap2<?, ?> other = (SortedMap2<?, ?>) o;
            int size = this.size();
            if (size != other.size()) {
                return false;
            } else {
                int arrayLength = this.getArraySize();
                // When the splits differ, as with different maxSize values, entries are compared
                // as sets; otherwise array entries are compared by position and then the overflow
                // maps are compared.
                if (arrayLength != other.getArraySize()) {
                    return this.entrySet().equals(other.entrySet());
                } else {
                    for (int i = 0; i < arrayLength; ++i) {
                        if (!this.getArrayEntry(i).equals(other.getArrayEntry(i))) {
                            return false;
                        }
                    }

                    // When the array holds every entry, both overflows are empty and nothing is
                    // left to compare.
                    return arrayLength != size ? this.overflowMap.equals(other.overflowMap) : true;
                }
            }
        }
    }
}
