/*
 * Abstract generic subtype of AbstractKeyValueMap that adds no members.
 */
package unnamed;

public abstract class KeyValueMap<K, V> extends AbstractKeyValueMap<K, V> {
}
