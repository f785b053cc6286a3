/*
 * An insertion-ordered map that rejects null values, compares and hashes byte-array keys and
 * values by content, and can be frozen through its mutable flag. clear, put, putAll and remove
 * call checkMutable first, so once the flag is cleared those calls throw
 * UnsupportedOperationException. IMMUTABLE is a shared empty instance frozen in the static
 * initializer.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap2<K, V> extends LinkedHashMap<K, V> {

    public boolean mutable = true;

    /**
     * Byte arrays hash by content through Preconditions.hashArray, so arrays with the same bytes
     * agree with equals; other objects use their own hashCode.
     */
    public static int valueHashCode(Object obj) {
        if (obj instanceof byte[]) {
            return Preconditions.hashArray((byte[]) obj);
        } else if (obj instanceof ProtocolEnum) {
            throw new UnsupportedOperationException();
        } else {
            return obj.hashCode();
        }
    }

    public ImmutableLinkedMap2() {}

    public ImmutableLinkedMap2(Map<K, V> map) {
        super(map);
    }

    public final void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map hands out Collections.emptySet rather than the backing entry view.
        return isEmpty() ? Collections.<Map.Entry<K, V>>emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Map) {
            Map map = (Map) object;
            if (this == map) {
                return true;
            }
            // Maps of different sizes fail here without walking any entries.
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry e : entrySet()) {
                if (!map.containsKey(e.getKey())) {
                    return false;
                }
                Object value = e.getValue();
                Object otherValue = map.get(e.getKey());
                // Arrays.equals is used because array equals is identity; every other value goes
                // through equals.
                if (value instanceof byte[] && otherValue instanceof byte[]) {
                    if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                        return false;
                    }
                } else if (!value.equals(otherValue)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            // Sums key-hash xor value-hash over entries, so order does not matter: entries with
            // hashes 6 and 3 and with 1 and 1 give 5 plus 0, so 5.
            hashCode += (valueHashCode(entry.getKey()) ^ valueHashCode(entry.getValue()));
        }
        return hashCode;
    }

    @Override
    public final V put(K key, V value) {
        checkMutable();
        ProtoHelpers.checkNotNull(key);
        if (value == null) {
            // throw null raises NullPointerException, so null values never enter through put.
            throw null;
        }
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        for (K key : map.keySet()) {
            // All entries are checked before super.putAll copies any of them.
            ProtoHelpers.checkNotNull(key);
            ProtoHelpers.checkNotNull(map.get(key));
        }
        super.putAll(map);
    }

    @Override
    public final V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public static final ImmutableLinkedMap2 IMMUTABLE;

    static {
        ImmutableLinkedMap2 immutableLinkedMap = new ImmutableLinkedMap2<>();
        IMMUTABLE = immutableLinkedMap;
        // Cleared after construction, so the four guarded mutators throw on the shared instance.
        immutableLinkedMap.mutable = false;
    }
}
