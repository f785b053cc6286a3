package unnamed;

import java.util.LinkedHashMap;

/**
 * Stand-in for the JSON library's map of object members: keeps its entries in insertion order,
 * so members are written in the order they were read or added.
 */
public final class LinkedTreeMap<K, V> extends LinkedHashMap<K, V> {
    /** One entry, as found by {@link #findByObject}. */
    public static final class Node<K, V> {
        public final K key;
        public final V value;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }

    /** The entry for key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public Node<K, V> findByObject(Object key) {
        if (!containsKey(key)) {
            return null;
        }
        return new Node<>((K) key, get(key));
    }
}
