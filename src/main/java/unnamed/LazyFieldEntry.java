/*
 * Wraps a map entry whose values are lazy fields and exposes it as an entry with Object values.
 * Keys come straight from the wrapped entry. setValue accepts only StreamCodec values and stores
 * them in the existing lazy field.
 */
package unnamed;

import java.util.Map;

/**
 * Map entry whose value is held in a lazy field.
 */
public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    public LazyFieldEntry(Map.Entry entry, LazyEntryAccess access) {
        this.entry = entry;
    }

    @Override
    public final K getKey() {
        return (K) entry.getKey();
    }

    @Override
    public final Object getValue() {
        LazyField field = (LazyField)entry.getValue();
        if (field == null) {
            return null;
        }
        LazyField.d();
        throw null;
    }

    @Override
    public final Object setValue(Object value) {
        // Any value that is not a StreamCodec, including null, is rejected.
        if (!(value instanceof StreamCodec)) {
            throw new IllegalArgumentException(
                "LazyField now only used for MessageSet, "
                    + "and the value of MessageSet must be an instance of MessageLite");
        }
        LazyValue field = entry.getValue();
        StreamCodec originalValue = field.value;
        // Drops the stored serialized form so the field no longer holds bytes of the previous
        // value.
        field.serialized = null;
        field.value = (StreamCodec)value;
        // Returns the value held before the replacement, as Map.Entry.setValue requires.
        return originalValue;
    }
}
