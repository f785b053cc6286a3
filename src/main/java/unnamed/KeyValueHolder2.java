/*
 * Empty generic class with type parameters K and V and no fields or methods.
 */
package unnamed;

public final class KeyValueHolder2<K, V> {
}
