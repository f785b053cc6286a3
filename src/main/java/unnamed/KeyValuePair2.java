/*
 * Generic final type with two type parameters and no members.
 */
package unnamed;

public final class KeyValuePair2<K, V> {
}
