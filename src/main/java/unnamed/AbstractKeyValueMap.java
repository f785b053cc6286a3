package unnamed;

/**
 * Common root of the key-value map types.
 */
public abstract class AbstractKeyValueMap<K, V> {
}
