/*
 * Declares an empty generic type with two type parameters, K and V.
 */
package unnamed;

public final class Pair4<K, V>
{
}
