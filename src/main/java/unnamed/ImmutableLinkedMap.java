/*
 * Insertion-ordered map whose put and putAll screen keys and values for null, and which can be
 * frozen through its mutable flag, after which put, putAll, remove and clear all fail with
 * UnsupportedOperationException. Equality and hashing treat byte-array values by content, so two
 * maps holding equal bytes under equal keys compare and hash the same. EMPTY_IMMUTABLE is a shared
 * frozen instance with no entries.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Raw-typed shared empty map; it is frozen at class load, so any attempt to add to it throws.
     */
    public static final ImmutableLinkedMap EMPTY_IMMUTABLE;
    public boolean mutable;

    static {
        EMPTY_IMMUTABLE = new ImmutableLinkedMap();
        // Needed because both constructors start with mutable set to true.
        EMPTY_IMMUTABLE.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    public ImmutableLinkedMap(final Map<K, V> map) {
        super(map);
        this.mutable = true;
    }

    /**
     * Byte arrays hash by content so that hashCode agrees with equals; ProtocolEnum values cannot be
     * hashed.
     */
    public static int hashCodeOf(final Object o) {
        if (o instanceof byte[]) {
            return Preconditions.hashArray((byte[])o);
        }
        if (o instanceof ProtocolEnum) {
            throw new UnsupportedOperationException();
        }
        return o.hashCode();
    }

    /**
     * Every mutating override calls this first, so a frozen map is left untouched when it throws.
     */
    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        Set<? extends Map.Entry<K, V>> set;
        // An empty map hands back the empty set from Collections instead of the live view.
        if (this.isEmpty()) {
            set = Collections.emptySet();
        }
        else {
            set = super.entrySet();
        }
        return (Set<Map.Entry<K, V>>)set;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof Map)) return false;
        Map map = (Map)o;
        if (this == map) {
            return true;
        }
        if (this.size() != map.size()) {
            return false;
        }
        // Keys are looked up in the other map, so entry order does not affect equality.
        Iterator<Map.Entry<K,V>> iterator = this.entrySet().iterator();
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            Map.Entry<K,V> entry = iterator.next();
            if (!map.containsKey((Object)entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = map.get(entry.getKey());
            // Byte arrays are compared by content only when both sides are arrays; otherwise the
            // ordinary equals decides.
            if (value instanceof byte[] && otherValue instanceof byte[]) {
                if (Arrays.equals((byte[])value, (byte[])otherValue)) continue;
                return false;
            }
            if (value.equals(otherValue)) continue;
            return false;
        } while (true);
    }

    @Override
    public final int hashCode() {
        final Iterator<Map.Entry<K, V>> iterator = this.entrySet().iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final Map.Entry<K, V> entry = iterator.next();
            final int keyHash = hashCodeOf(entry.getKey());
            final int valueHash = hashCodeOf(entry.getValue());
            // Summing key-xor-value hashes makes the result independent of insertion order,
            // matching equals.
            n += (keyHash ^ valueHash);
        }
        return n;
    }

    @Override
    public final V put(final K k, final V v) {
        this.checkMutable();
        Preconditions.checkNotNull(k);
        if (v == null) {
            // throw null raises a NullPointerException, so put refuses null values.
            throw null;
        }
        return super.put(k, v);
    }

    @Override
    public final void putAll(final Map<? extends K, ? extends V> map) {
        this.checkMutable();
        // Every key and value is checked before super.putAll runs, so if a check throws, nothing
        // has been inserted yet.
        for (final Object next : map.keySet()) {
            Preconditions.checkNotNull(next);
            Preconditions.checkNotNull(map.get(next));
        }
        super.putAll(map);
    }

    @Override
    public final V remove(final Object o) {
        this.checkMutable();
        return super.remove(o);
    }
}
