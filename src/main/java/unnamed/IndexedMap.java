/*
 * Map kept in two parallel arrays: hashes sorted ascending, and keyValues holding each key at 2i
 * and its value at 2i+1. Lookups binary-search the hash, then scan neighbouring entries with the
 * same hash for an equal key. put inserts at the position that search reports and shifts later
 * entries up; removeAt shifts them back down and shrinks the arrays when they are mostly unused.
 * Arrays of capacity 4 and 8 are recycled through two static pools shared by all instances under a
 * lock on the class. Methods compare size before and after their work and throw
 * ConcurrentModificationException when it changed, but instance state itself is not locked.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class IndexedMap<K, V> {
   
    /**
     * hashes[i] is the hashCode of key i, or 0 for a null key, kept sorted so binarySearch works;
     * its length is the capacity.
     */
    public int[] hashes;
    /**
     * Always twice as long as hashes, because every entry takes one key slot and one value slot.
     */
    public Object[] keyValues;
    public int size;
    public static int cachePoolSize8; // USED ONLY FOR ARRAY OF SIZE 8
    public static int cachePoolSize4; // USED ONLY FOR ARRAY OF SIZE 4
    /**
     * Each pooled array's slot 0 points to the next pooled array and its slot 1 holds the matching
     * hash array; null means the pool is empty.
     */
    public static Object[] cachePool8; // USED ONLY FOR ARRAY OF SIZE 8
    public static Object[] cachePool4; // USED ONLY FOR ARRAY OF SIZE 4
   
    public IndexedMap() {
        this.hashes = ArrayHelpers.EMPTY_INTS;
        this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
        this.size = 0;
    }

    /**
     * A capacity of 0 shares the empty arrays; any other capacity goes through allocArrays, which
     * can reuse pooled arrays for 4 and 8.
     */
    public IndexedMap(int initialCapacity) {
      if (initialCapacity == 0) {
          this.hashes = ArrayHelpers.EMPTY_INTS;
          this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
      } else {
          allocArrays(initialCapacity);
      }
      this.size = 0;
    }

    
    /**
     * Only hash arrays of length 4 or 8 are pooled; arrays of any other length are simply dropped.
     * The key/value array is turned into a list node, and slots 2 up to 2*size-1 are cleared so
     * the pool holds no old keys or values. For size 3, i starts at 6 and the loop clears slots 5,
     * 4, 3 and 2.
     */
    public static void recycleArrays(int[] freeHashes, Object[] freeArrays,
                                   int size) {

      Object lock = IndexedMap.class;
        if (freeHashes.length == 8) {
          synchronized (lock) {
            // Once the pool holds 10 arrays, further ones are not kept.
            if (cachePoolSize8 < 10) { // at most 10 arrays are cached per size
              freeArrays[0] = cachePool8; // link to the previous pooled array
              freeArrays[1] = freeHashes; // the hash array is kept with it
              for (int i = size << 1; --i >= 2; ) {
                freeArrays[i] = null;
              }
              cachePool8 = freeArrays;
              cachePoolSize8++;
            }
          }
        } else if (freeHashes.length == 4) {
          synchronized (lock) {
            if (cachePoolSize4 < 10) { // at most 10 arrays are cached per size
              freeArrays[0] = cachePool4; // link to the previous pooled array
              freeArrays[1] = freeHashes; // the hash array is kept with it
              for (int i = size << 1; --i >= 2; ) {
                freeArrays[i] = null;
              }
              cachePool4 = freeArrays;
              cachePoolSize4++;
            }
          }
        }
      }
    
    /**
     * Replaces hashes and keyValues without copying anything, so callers keep the old arrays first
     * and copy from them afterwards. For sizes 8 and 4 the head of the matching pool is used when
     * present; otherwise fresh arrays are made, with keyValues twice the size.
     */
    public final void allocArrays(int size) {
          Object lock = IndexedMap.class;
          if (size == 8) {
            synchronized (lock) {
              if (cachePool8 != null) {
                Object[] array = cachePool8;
                keyValues = array;
                cachePool8 = (Object[]) array[0];
                hashes = (int[]) array[1];
                // Both slots are cleared because the map would otherwise read them as the first
                // key and value.
                array[0] = array[1] = null;
                cachePoolSize8--;
                return;
              }
            }
          } else if (size == 4) {
            synchronized (lock) {
              if (cachePool4 != null) {
                Object[] array = cachePool4;
                keyValues = array;
                cachePool4 = (Object[]) array[0];
                hashes = (int[]) array[1];
                array[0] = array[1] = null;
                cachePoolSize4--;
                return;
              }
            }
          }
          hashes = new int[size];
          keyValues = new Object[size << 1];
        }

    
    /**
     * Only ever grows the arrays. For example, with size 3 and capacity 4, ensureCapacity(8) takes
     * arrays of 8, copies 3 hashes and 6 key/value slots, and offers the old 4-length arrays to
     * the pool.
     */
    public void ensureCapacity(int minimumCapacity) {
        final int oSize = size;
        final int[] oHashes = hashes;
        if (oHashes.length < minimumCapacity) { // if arrays need to be resized

          final Object[] oKeyValues = keyValues;
          allocArrays(minimumCapacity);
          if (size > 0) {
            System.arraycopy(oHashes, 0, hashes, 0, oSize);
            System.arraycopy(oKeyValues, 0, keyValues, 0, oSize << 1);
          }
          // recycle the old hash and key/value arrays
          recycleArrays(oHashes, oKeyValues, oSize);
        }
        if (size != oSize) {
          throw new ConcurrentModificationException();
        }
    }

    
    /**
     * Swaps in the shared empty arrays before recycling the old ones, so the map never points at
     * arrays that are already in the pool; an empty map is left untouched.
     */
    public void clear() {
        if (size > 0) {
            final int[] oHashes = hashes;
            final Object[] oKeyValues = keyValues;
            final int oSize = size;
            hashes = ArrayHelpers.EMPTY_INTS;
            keyValues = ArrayHelpers.EMPTY_OBJECTS;
            size = 0;
            recycleArrays(oHashes, oKeyValues, oSize);
          }
          if (size > 0) {
            throw new ConcurrentModificationException();
          }
    }

    
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }
    
    /**
     * Returns the entry index of key, or a negative value. A negative result from binarySearch is
     * passed through unchanged, and on a miss inside a run of equal hashes the result is ~end. put
     * takes the complement of either value as its insertion index.
     */
    public int indexOfEntry(Object key, int hash) {
        final int N = size;
        if (N == 0) {
          // Important fast case: if nothing is in here, nothing to look for.
          return -1;
        }
        final int[] hashes = this.hashes;
        int index;
        try {
          index = ArrayHelpers.binarySearch(hashes, N, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
          throw new ConcurrentModificationException();
        }
        // unknown hash
        if (index < 0) {
          return index;
        }
      
        // key found
        if (key.equals(this.keyValues[index << 1])) {
          return index;
        }
      
        // search for the key with the same hash forward
        int end;
        // Keys with equal hashes sit next to each other, and the search can land anywhere in that
        // run, so it is scanned in both directions. For hashes [3,5,5,5,9] with the search landing
        // on 2 and no match, end stops at 4 and the method returns ~4; put then inserts at 4,
        // keeping the run together.
        for (end = index + 1; end < N && hashes[end] == hash; ++end) {
          if (key.equals(this.keyValues[end << 1])) {
            return end;
          }
        }
      
        // search for the key with the same hash backwards
        for (int i = index - 1; i >= 0 && hashes[i] == hash; --i) {
          if (key.equals(this.keyValues[i << 1])) {
            return i;
          }
        }
      
        // key isn't found
        return ~end;
      }

    
    /**
     * Assumes 0 <= index < size; no check is made here.
     */
    public K keyAt(int index) {
        return (K) this.keyValues[index << 1];
    }
    
    /**
     * Compares against another IndexedMap or any java.util.Map by size, then by looking up each of
     * this map's keys in the other. A null value only matches a present key that also maps to
     * null. A NullPointerException or ClassCastException thrown by the other map's lookup counts
     * as not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (obj instanceof IndexedMap) {
          IndexedMap<?, ?> em = (IndexedMap<?, ?>) obj;
          if (size() != em.size()) {
            return false;
          }
      
          try {
            for (int i = 0; i < size; ++i) {
              K key = keyAt(i);
              V value = valueAt(i);
              Object otherValue = em.get(key);
              if (value == null) {
                if (otherValue != null || !em.containsKey(key)) {
                  return false;
                }
              } else if (!value.equals(otherValue)) {
                return false;
              }
            }
          } catch (NullPointerException ignored) {
            return false;
          } catch (ClassCastException ignored) {
            return false;
          }
      
          return true;
        } else if (obj instanceof Map) {
          Map<?, ?> m = (Map<?, ?>) obj;
          if (size() != m.size()) {
            return false;
          }
      
          try {
            for (int i = 0; i < size; ++i) {
              K key = keyAt(i);
              V value = valueAt(i);
              Object otherValue = m.get(key);
              if (value == null) {
                if (otherValue != null || !m.containsKey(key)) {
                  return false;
                }
              } else if (!value.equals(otherValue)) {
                return false;
              }
            }
          } catch (NullPointerException ignored) {
            return false;
          } catch (ClassCastException ignored) {
            return false;
          }
      
          return true;
        }
      
        return false;
      }

    
    public int indexOf(Object key) {
        // A null key is stored with hash 0 and is located by indexOfNull.
        return key == null ? indexOfNull() : indexOfEntry(key, key.hashCode());
    }
    /**
     * Same search as indexOfEntry for hash 0, but it compares keys with == null, because non-null
     * keys whose hashCode is 0 share the same run.
     */
    public int indexOfNull() {
        final int N = size;
        if (N == 0) {
          // Important fast case: if nothing is in here, nothing to look for.
          return -1;
        }
        final int[] hashes = this.hashes;
        int index;
        try {
          index = ArrayHelpers.binarySearch(hashes, N, 0);
        } catch (ArrayIndexOutOfBoundsException e) {
          throw new ConcurrentModificationException();
        }
        // unknown hash
        if (index < 0) {
          return index;
        }
      
        // key found
        if (this.keyValues[index << 1] == null) {
          return index;
        }
      
        // search for the key with the same hash forward
        int end;
        for (end = index + 1; end < N && hashes[end] == 0; ++end) {
          if (this.keyValues[end << 1] == null) {
            return end;
          }
        }
      
        // search for the key with the same hash backwards
        for (int i = index - 1; i >= 0 && hashes[i] == 0; --i) {
          if (this.keyValues[i << 1] == null) {
            return i;
          }
        }
      
        // key isn't found
        return ~end;
      }
    
    public V get(Object key) {
        return getOrDefault(key, null);
    }
    
    public V getOrDefault(Object key, V defaultValue) {
        final int index = indexOf(key);
        // A key mapped to null returns null, not defaultValue.
        return index >= 0 ? (V) this.keyValues[(index << 1) + 1] : defaultValue;
      }
    /**
     * Linear scan of the odd value slots that returns the first match as an entry index; slot 5,
     * for example, is entry 2.
     */
    public int indexOfValue(Object value) {
        final int N = size * 2;
        final Object[] kvs = this.keyValues;
        if (value == null) {
          for (int i = 1; i < N; i += 2) {
            if (kvs[i] == null) {
              return i >> 1;
            }
          }
        } else {
          for (int i = 1; i < N; i += 2) {
            if (value.equals(kvs[i])) {
              return i >> 1;
            }
          }
        }
        return -1;
      }
    
    @Override
    public int hashCode() {
        final int[] hashes = this.hashes;
        final Object[] kvs = this.keyValues;
        int result = 0;
        // Adds hash ^ valueHash for each entry, the same per-entry formula java.util.Map uses, so
        // equal maps of either kind hash alike.
        for (int i = 0, v = 1, s = size; i < s; ++i, v += 2) {
          Object value = kvs[v];
          result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
      }
    
    public boolean isEmpty() {
        return size <= 0;
    }
    
    /**
     * index must lie in [0, size). There are three cases. Removing the last entry recycles the
     * arrays. If the capacity is above 8 and fewer than a third of it is in use, the entries are
     * copied into smaller arrays, skipping the removed one. Otherwise later entries are shifted
     * down in place.
     */
    public V removeAt(int index) {
        final Object[] keyValues = this.keyValues;
        final V old = (V) keyValues[(index << 1) + 1];
        final int oSize = size;
        final int nSize;
        if (oSize <= 1) {
          // Now empty.
          recycleArrays(this.hashes, keyValues, oSize);
          this.hashes = ArrayHelpers.EMPTY_INTS;
          this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
          nSize = 0;
        } else {
          nSize = oSize - 1;
          // Shrink the arrays once less than a third of them is used,
          // but never below 8 entries.
          if (hashes.length > 8 && oSize < hashes.length / 3) {
            // The new capacity is 1.5 times the old size, or 8 for small maps. With capacity 30
            // and size 9, 9 < 10 gives 9 + 4 = 13; with capacity 24 and size 7 it gives 8, which
            // may come from the pool.
            final int n = oSize > 8 ? oSize + (oSize >> 1) : 8;
      
            final int[] oHashes = hashes;
            final Object[] oKeyValues = this.keyValues;
            allocArrays(n);
      
            if (oSize != size) {
              throw new ConcurrentModificationException();
            }
      
            if (index > 0) {
              System.arraycopy(oHashes, 0, hashes, 0, index);
              System.arraycopy(oKeyValues, 0, this.keyValues, 0, index << 1);
            }
      
            if (index < nSize) {
              System.arraycopy(oHashes, index + 1, hashes, index, nSize - index);
              System.arraycopy(oKeyValues, (index + 1) << 1, this.keyValues, index << 1,
                (nSize - index) << 1);
            }
          } else {
            if (index < nSize) {
              System.arraycopy(hashes, index + 1, hashes, index, nSize - index);
              System.arraycopy(this.keyValues, (index + 1) << 1, this.keyValues, index << 1,
                (nSize - index) << 1);
            }
            keyValues[nSize << 1] = null; // available for GC
            keyValues[(nSize << 1) + 1] = null; // available for GC
          }
        }
        if (oSize != size) {
          throw new ConcurrentModificationException();
        }
        size = nSize;
        return old;
      }
    
    /**
     * Overwrites the value in place and leaves the key and hash untouched; index must be below
     * size.
     */
    public V setValueAt(int index, V value) {
        index = (index << 1) + 1;
        final Object[] kvs = this.keyValues;
        final V old = (V) kvs[index];
        kvs[index] = value;
        return old;
      }
    
    public V valueAt(int index) {
        return (V) this.keyValues[(index << 1) + 1];
    }
    
    /**
     * An existing key gets its value replaced and the old value returned. A new key is inserted at
     * the search's insertion point and null is returned, so a null return does not tell a new key
     * apart from a previous null value.
     */
    public V put(K key, V value) {
        int hash;
        int index;
        final int oSize = size;
        if (key == null) {
          hash = 0;
          index = indexOfNull();
        } else {
          hash = key.hashCode();
          index = indexOfEntry(key, hash);
        }
        if (index >= 0) { // if there's already a value with the same key
      
          index = (index << 1) + 1;
          final Object[] kvs = this.keyValues;
          final V old = (V) kvs[index];
          kvs[index] = value;
          return old;
        }
      
        index = ~index; // insertion index from the binary search
      
        if (oSize >= hashes.length) { // if need to ensure more space (copy the old ones to the newly allocated arrays)
      
          // Capacity grows from 0 to 4, then 4 to 8, then by half each time: 8 to 12, then 12 to
          // 18.
          final int n = oSize >= 8 ? (oSize + (oSize >> 1)) : (oSize >= 4 ? 8 : 4);
      
          final int[] oldHashes = hashes;
          final Object[] oldKeyValues = keyValues;
          allocArrays(n);
      
          if (oSize != size) {
            throw new ConcurrentModificationException();
          }
      
          if (hashes.length > 0) {
            System.arraycopy(oldHashes, 0, hashes, 0, oldHashes.length);
            System.arraycopy(oldKeyValues, 0, keyValues, 0, oldKeyValues.length);
          }
      
          recycleArrays(oldHashes, oldKeyValues, oSize);
        }
      
        if (index < oSize) { // insert new place at index
          // Shifts the entries from index upward by one to open a slot, keeping hashes sorted.
          System.arraycopy(hashes, index, hashes, index + 1, oSize - index);
          System.arraycopy(keyValues, index << 1, keyValues, (index + 1) << 1,
            (size - index) << 1);
        }
      
        // The new entry is written only if no other change to size happened during the call.
        if (oSize == size && index < hashes.length) {
          hashes[index] = hash;
          keyValues[index << 1] = key;
          keyValues[(index << 1) + 1] = value;
          ++size;
          return null;
        }
      
        throw new ConcurrentModificationException();
      }
    
    public V putIfAbsent(K key, V value) {
        // A key mapped to null counts as absent, so its value gets overwritten.
        V mapValue = get(key); // just look for specific value on the key
        if (mapValue == null) {
          mapValue = put(key, value); // if null before, just put the value
        }
        return mapValue;
      }
    
    public V remove(Object key) {
        final int index = indexOf(key);
        if (index >= 0) {
          return removeAt(index);
        }
      
        return null;
      }
    /**
     * Removes only when the stored value is the same object or equals value.
     */
    public boolean remove(Object key, Object value) {
        final int index = indexOf(key);
        if (index >= 0) {
          V mapValue = valueAt(index);
          if (value == mapValue || (value != null && value.equals(mapValue))) {
            removeAt(index);
            return true;
          }
        }
        return false;
      }
    
    /**
     * Only changes existing keys; returns the previous value, or null when the key is absent.
     */
    public V replace(K key, V value) {
        final int index = indexOf(key);
        if (index >= 0) {
          return setValueAt(index, value);
        }
        return null;
      }
    
    /**
     * Swaps the value only when the current value is oldValue or equals it.
     */
    public boolean replace(K key, V oldValue, V newValue) {
        final int index = indexOf(key);
        if (index >= 0) {
          final V mapValue = valueAt(index);
          if (mapValue == oldValue || (oldValue != null && oldValue.equals(mapValue))) {
            setValueAt(index, newValue);
            return true;
          }
        }
        return false;
      }
    
    public int size() {
        return size;
    }
    
    @Override
    public String toString() {
        if (isEmpty()) {
          return "{}";
        }
      
        // The buffer is sized at about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
          if (i > 0) {
            buffer.append(", ");
          }
          K key = keyAt(i);
          // The map itself, used as a key or value, is printed as "(this Map)" so toString does
          // not call itself without end.
          if (key != this) {
            buffer.append(key);
          } else {
            buffer.append("(this Map)");
          }
          buffer.append('=');
          V value = valueAt(i);
          if (value != this) {
            buffer.append(value);
          } else {
            buffer.append("(this Map)");
          }
        }
        buffer.append('}');
        return buffer.toString();
      }

}
