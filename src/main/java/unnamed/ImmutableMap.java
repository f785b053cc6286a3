/*
 * Read-only Map base in which every mutator throws UnsupportedOperationException and every lookup
 * is built on the abstract get. The entry, key and value views are created lazily and cached in
 * transient fields. Each view assumes the instance is an ArrayBackedImmutableMap and is backed by
 * its keysAndValues array and entryCount. Equality, hash code and toString all work through the
 * entry set.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableMap<K, V> implements Serializable, Map<K, V> {

  @Override
  @Deprecated
  public final V put(K k, V v) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void putAll(Map<? extends K, ? extends V> map) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final V remove(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean containsKey(@NullableDecl Object key) {
    // Presence is judged by get returning non-null, so this relies on no entry holding a null
    // value.
    return get(key) != null;
  }

  @Override
  public boolean containsValue(@NullableDecl Object value) {
    return values().contains(value);
  }

  public transient ImmutableSetBase<Map.Entry<K, V>> entrySetCache;

  @Override
  public Set entrySet() {
    ImmutableSetBase<Map.Entry<K, V>> cached = this.entrySetCache;
    if (cached == null) {
      // Views are built only for ArrayBackedImmutableMap instances. The cache field is transient,
      // so a deserialized map rebuilds the view on first use.
      ArrayBackedImmutableMap regularMap = (ArrayBackedImmutableMap) this;
      return this.entrySetCache = new EntrySetView<>(regularMap, regularMap.keysAndValues, regularMap.entryCount);
    }
    return cached;
  }

  @Override
  public boolean equals(@NullableDecl Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof Map) {
      Map map = (Map) other;
      // Only the entry sets are compared, so any Map with the same mappings counts as equal,
      // whatever its implementation.
      return entrySet().equals(map.entrySet());
    }
    return false;
  }

  @Override
  public abstract V get(@NullableDecl Object key);

  @Override
  public final V getOrDefault(@NullableDecl Object key, @NullableDecl V defaultValue) {
    V v = get(key);
    return v != null ? v : defaultValue;
  }

  @Override
  public int hashCode() {
    return Checks.hashCodeOfSet((ImmutableSetBase) entrySet());
  }

  @Override
  public boolean isEmpty() {
    return size() == 0;
  }

  public transient ImmutableSetBase<K> keySetCache;

  @Override
  public Set keySet() {
    ImmutableSetBase<K> cached = this.keySetCache;
    if (cached == null) {
      ArrayBackedImmutableMap regularMap = (ArrayBackedImmutableMap) this;
      // The key slice starts at offset 0 of keysAndValues and the value slice starts at offset 1;
      // both are given entryCount.
      ObjectArraySlice keys = new ObjectArraySlice(regularMap.keysAndValues, 0, regularMap.entryCount);
      return this.keySetCache = new KeySetView<>(regularMap, keys);
    }
    return cached;
  }

  public transient ImmutableCollectionBase<V> valuesCache;

  @Override
  public Collection values() {
    ImmutableCollectionBase<V> cached = this.valuesCache;
    if (cached == null) {
      ArrayBackedImmutableMap regularMap = (ArrayBackedImmutableMap) this;
      return this.valuesCache = (ImmutableCollectionBase<V>) new ObjectArraySlice(regularMap.keysAndValues, 1, regularMap.entryCount);
    }
    return cached;
  }

  @Override
  public String toString() {
    int size = size();
    if (size < 0) {
      int capacity = "size".length() + 40;
      String message = new StringBuilder(capacity).append("size").append(" cannot be negative but was: ").append(size)
              .toString();
      throw new IllegalArgumentException(message);
    }
    // Reserves about 8 chars per entry, capped at 2^30: 5 entries reserve 40. The shift is done on
    // a long, so a very large size cannot overflow.
    int capacity = (int) Math.min((long) size << 3, 1073741824L);
    StringBuilder sb = new StringBuilder(capacity);
    sb.append('{');
    // The flag stays 1 only until the first entry is written, so ", " appears only between
    // entries, as in {a=1, b=2}.
    int first = 1;
    for (Iterator it = entrySet().iterator(); it.hasNext();) {
      Map.Entry<K, V> entry = (Map.Entry<K, V>) it.next();
      if (first == 0) {
        sb.append(", ");
      }
      first = 0;
      sb.append(entry.getKey());
      sb.append('=');
      sb.append(entry.getValue());
    }
    return sb.append('}').toString();
  }
}
