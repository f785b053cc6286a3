package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class MergeableMap<K, V extends MergeableNode<?>> extends MergeableNode {
    public final Map<K, V> entries;

    public MergeableMap() {
        this.entries = new HashMap<>();
    }

    @Override
    public void mergeFrom(MergeableNode node) throws IllegalArgumentException {
        // Throws ClassCastException if node is not a MergeableMap.
        MergeableMap other = (MergeableMap) node;
        Map<K, V> ownEntries = this.entries;
        Map otherEntries = other.entries;
        // Union of both key sets, though only keys present in the other map change anything.
        Set<Object> keys = new HashSet<>(ownEntries.keySet());
        keys.addAll(otherEntries.keySet());
        for (Object key : keys) {
            MergeableNode incoming = (MergeableNode) other.entries.get(key);
            if (incoming != null) {
                MergeableNode existing = this.entries.get(key);
                if (existing != null) {
                    existing.merge(incoming);
                    incoming = existing;
                }
                ((Map) this.entries).put((K) key, incoming);
            }
        }
    }

    @Override
    public JsonElement toSnapshot(boolean includeCredentials) {
        return toJsonObject(includeCredentials);
    }

    public V getChild(K key) {
        return (V) this.entries.get(key);
    }

    /**
     * Keys become JSON names via toString(); order follows HashMap iteration and is not fixed.
     */
    public JsonObject toJsonObject(boolean includeCredentials) {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry entry : this.entries.entrySet()) {
            jsonObject.add(entry.getKey().toString(), ((MergeableNode) entry.getValue()).toSnapshot(includeCredentials));
        }
        return jsonObject;
    }
}
