/*
 * Keyed container of Mergeable children that merges another map into itself entry by entry and
 * serializes to a JSON object keyed by each key's toString.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class MergeableMap<K, V extends Mergeable> extends Mergeable {
    public final Map<K, V> entries;

    public MergeableMap() {
        this.entries = new HashMap<>();
    }

    @Override
    public void doMergeFrom(Mergeable node) throws IllegalArgumentException {
        // Throws ClassCastException if node is not a MergeableMap.
        MergeableMap other = (MergeableMap) node;
        Map<K, V> ownEntries = this.entries;
        Map otherEntries = other.entries;
        // The union of both key sets is walked, but keys found only in this map are left
        // untouched, since only incoming entries cause a change.
        Set<Object> keys = new HashSet<>(ownEntries.keySet());
        keys.addAll(otherEntries.keySet());
        for (Object key : keys) {
            Mergeable incoming = (Mergeable) other.entries.get(key);
            if (incoming != null) {
                Mergeable existing = this.entries.get(key);
                // A key in both maps merges into the existing child and keeps that object; a key
                // found only in the other map stores the other map's child itself.
                if (existing != null) {
                    existing.mergeFrom(incoming);
                    incoming = existing;
                }
                ((Map) this.entries).put((K) key, incoming);
            }
        }
    }

    @Override
    public JsonElement buildDescriptor(boolean includeCredentials) {
        return toJsonObject(includeCredentials);
    }

    public V getChild(K key) {
        return this.entries.get(key);
    }

    public JsonObject toJsonObject(boolean includeCredentials) {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry entry : this.entries.entrySet()) {
            jsonObject.add(entry.getKey().toString(), ((Mergeable) entry.getValue()).buildDescriptor(includeCredentials));
        }
        return jsonObject;
    }
}
