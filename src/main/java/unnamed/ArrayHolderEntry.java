package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * A live entry of an {@link ArrayHolder}: the key is the one in the slot when the entry was made;
 * the value is read and written through the holder, even after removals moved the key to another
 * slot. Once the key is gone, the value reads as null and setting it puts the key back.
 */
public final class ArrayHolderEntry implements Map.Entry<Object, Object> {
    public final ArrayHolder<Object, Object> holder;
    public final Object key;
    public int lastKnownIndex;

    @SuppressWarnings("unchecked")
    public ArrayHolderEntry(ArrayHolder<?, ?> holder, int index) {
        this.holder = (ArrayHolder<Object, Object>) holder;
        this.key = holder.keys[index];
        this.lastKnownIndex = index;
    }

    /** The slot that holds the key now, or -1 when it is no longer in the holder. */
    private int currentIndex() {
        int i = lastKnownIndex;
        if (i == -1 || i >= holder.size || !Objects.equals(key, holder.keys[i])) {
            Integer found = holder.index.get(key);
            i = found == null ? -1 : found;
            lastKnownIndex = i;
        }
        return i;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        Map<Object, Object> map = holder.delegateOrNull();
        if (map != null) {
            return map.get(key);
        }
        int i = currentIndex();
        return i == -1 ? null : holder.values[i];
    }

    @Override
    public Object setValue(Object value) {
        Map<Object, Object> map = holder.delegateOrNull();
        if (map != null) {
            return map.put(key, value);
        }
        int i = currentIndex();
        if (i == -1) {
            holder.put(key, value);
            return null;
        }
        Object old = holder.values[i];
        holder.values[i] = value;
        return old;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> that = (Map.Entry<?, ?>) other;
        return Objects.equals(key, that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return key + "=" + getValue();
    }
}
