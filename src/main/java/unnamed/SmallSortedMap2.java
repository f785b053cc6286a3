/*
 * Sorted map that keeps its smallest keys, at most maxSize of them, in a sorted list of ArrayEntry
 * and all larger keys in a TreeMap overflow. Lookups binary-search the list and then fall back to
 * the overflow. An insert that lands inside a full list pushes the list's last entry into the
 * overflow, and a removal from the list refills it with the smallest overflow key. makeImmutable
 * sets frozen and wraps the overflow maps, after which mutators throw
 * UnsupportedOperationException.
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

public class SmallSortedMap2<K extends Comparable<K>, V> extends AbstractMap {
    public final int maxSize;
    /**
     * Sorted ascending, and every key here is smaller than every key in overflow. putValue and
     * removeArrayAt keep this rule.
     */
    public List<ArrayEntry> arrayEntries;
    public Map<K, V> overflow;
    public Map<K, V> overflowDescending;
    public volatile EntrySet entrySetView;
    public boolean frozen;

    // The builder argument is not used.
    public SmallSortedMap2(final int arraySize, final SmallSortedMapBuilder builder) {
        this.maxSize = arraySize;
        // Shared empty collections stay in place until the first insert, so a map that stays empty
        // allocates nothing.
        this.arrayEntries = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.overflowDescending = Collections.emptyMap();
    }

    public static <FieldDescriptorType extends FieldDescriptor<FieldDescriptorType>> SmallSortedMap2<FieldDescriptorType, Object> createMap(
            final int arraySize) {
        return new SmallSortedMapBuilder(arraySize);
    }

    public static void assertMutable(SmallSortedMap2 map) {
        map.throwIfFrozen();
    }

    public final void throwIfFrozen() {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the list index of k, or -(insertion point + 1) when k is absent. The last key is
     * checked first, so keys past the end return at once: with keys [2,5,9], k=12 gives -(2+2)=-4,
     * meaning insertion point 3.
     */
    public final int indexOfKey(final K k) {
        int left = 0;
        int right = arrayEntries.size() - 1;
        if (right >= 0) {
            int cmp = k.compareTo(arrayEntries.get(right).key);
            if (cmp > 0) {
                return -(right + 2);
            }
            if (cmp == 0) {
                return right;
            }
        }

        // With keys [2,5,9] and k=6: median 1 (5) moves left to 2, median 2 (9) moves right to 1,
        // and the loop ends returning -(2+1)=-3.
        while (left <= right) {
            final int median = (left + right) / 2;
            final int comparison = k.compareTo(arrayEntries.get(median).key);
            if (comparison < 0) {
                right = median - 1;
            } else if (comparison > 0) {
                left = median + 1;
            } else {
                return median;
            }
        }
        return -(left + 1);
    }

    @Override
    public void clear() {
        throwIfFrozen();
        // The emptiness checks keep clear from calling into the shared empty collections.
        if (!arrayEntries.isEmpty()) {
            arrayEntries.clear();
        }
        if (!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    @Override
    public boolean containsKey(final Object o) {
        final K key = (K) o;
        return indexOfKey(key) >= 0 || overflow.containsKey(key);
    }

    /**
     * Overwrites the value in place when the key is in the list; otherwise inserts at the search
     * position. With maxSize 3, keys [2,5,9] and a put of 4: the insertion point is 1, the list is
     * full, 9 moves to overflow, and the list becomes [2,4,5].
     */
    public final V putValue(final K k, final V v) {
        throwIfFrozen();
        final int i = indexOfKey(k);
        if (i >= 0) {
            final ArrayEntry entry = arrayEntries.get(i);
            entry.owner.throwIfFrozen();
            final Object oldValue = entry.value;
            entry.value = v;
            return (V) oldValue;
        } else {
            throwIfFrozen();
            // The first insert replaces the shared empty list with an ArrayList of capacity
            // maxSize.
            if (arrayEntries.isEmpty() && !(arrayEntries instanceof ArrayList)) {
                arrayEntries = new ArrayList<>(maxSize);
            }

            final int insertionPoint = -(i + 1);
            // The insertion point can reach maxSize only when the list is full and the key is
            // larger than every key in it, so the key belongs in overflow.
            if (insertionPoint >= maxSize) {
                return overflowMap().put(k, v);
            } else {
                if (arrayEntries.size() == maxSize) {
                    final ArrayEntry lastEntryInList = arrayEntries.remove(maxSize - 1);
                    ((SortedMap) overflowMap()).put(lastEntryInList.key, lastEntryInList.value);
                }
                arrayEntries.add(insertionPoint, new ArrayEntry(this, k, v));
                return null;
            }
        }
    }

    public void makeImmutable() {
        if (!frozen) {
            // An empty overflow becomes the shared empty map; a non-empty one is wrapped so its
            // put and remove calls throw.
            overflow = overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflow);
            overflowDescending =
                    overflowDescending.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflowDescending);
            frozen = true;
        }
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySet(this, null);
        }
        return entrySetView;
    }

    /**
     * Two instances of this class are compared entry by entry when their list parts have the same
     * length, and through entrySet otherwise. Any other map falls back to AbstractMap equality.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SmallSortedMap2)) {
            return super.equals(object);
        }

        final SmallSortedMap2<?, ?> other = (SmallSortedMap2<?, ?>) object;
        final int size = this.size();
        if (size != other.size()) {
            return false;
        }

        final int numArrayEntries = this.arraySize();
        if (numArrayEntries != other.arraySize()) {
            return this.entrySet().equals(other.entrySet());
        }

        for (int i = 0; i < numArrayEntries; i++) {
            if (!getEntry(i).equals(other.getEntry(i))) {
                return false;
            }
        }

        // The overflows are compared only when entries exist beyond the list; total sizes already
        // match at this point.
        if (numArrayEntries != size) {
            return overflow.equals(other.overflow);
        }

        return true;
    }

    public final Entry<K, V> getEntry(final int i) {
        return arrayEntries.get(i);
    }

    @Override
    public V get(final Object o) {
        final K key = (K) o;
        final int i = indexOfKey(key);
        if (i >= 0) {
            return (V) arrayEntries.get(i).value;
        }
        return overflow.get(key);
    }

    public final int arraySize() {
        return arrayEntries.size();
    }

    @Override
    public int hashCode() {
        int h = 0;
        final int size = arraySize();
        for (int i = 0; i < size; i++) {
            // Adds up each list entry's hash and then the overflow's hash. A sum gives the same
            // total whichever part holds a given entry.
            h += arrayEntries.get(i).hashCode();
        }

        if (overflow.size() > 0) {
            h += overflow.hashCode();
        }

        return h;
    }

    @Override
    public Object put(final Object o, final Object o1) {
        return putValue((K) o, (V) o1);
    }

    @Override
    public V remove(final Object o) {
        throwIfFrozen();
        final K key = (K) o;
        final int i = indexOfKey(key);
        if (i >= 0) {
            return removeArrayAt(i);
        } else if (overflow.isEmpty()) {
            return null;
        } else {
            return overflow.remove(key);
        }
    }

    /**
     * Removing an entry shifts the list left, so the first overflow entry (the smallest key) is
     * moved to the end of the list. This keeps the list full and its keys below the overflow keys.
     */
    public final V removeArrayAt(final int i) {
        throwIfFrozen();
        final Object value = arrayEntries.remove(i).value;
        if (!overflow.isEmpty()) {
            final Iterator<Map.Entry<K, V>> iter = overflowMap().entrySet().iterator();
            arrayEntries.add(new ArrayEntry(this, iter.next()));
            iter.remove();
        }
        return (V) value;
    }

    @Override
    public int size() {
        return arrayEntries.size() + overflow.size();
    }

    public final Iterable<Map.Entry<K, V>> overflowEntries() {
        // An empty overflow gives a shared empty iterable instead of an entry set view.
        return overflow.isEmpty()
                ? (Iterable<Map.Entry<K, V>>) (Iterable) EmptyIterators2.EMPTY_ITERABLE
                : overflow.entrySet();
    }

    // Replaces the empty overflow with a TreeMap on first use.
    public final SortedMap<K, V> overflowMap() {
        throwIfFrozen();
        // The instanceof check keeps an existing empty TreeMap rather than replacing it.
        // overflowDescending is a live reverse view of the same TreeMap.
        if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
            overflow = new TreeMap<>();
            overflowDescending = ((TreeMap) overflow).descendingMap();
        }
        return (SortedMap) overflow;
    }
}
