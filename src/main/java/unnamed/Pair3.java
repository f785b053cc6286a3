package unnamed;

/**
 * Type parameters only; the class holds no fields.
 */
public final class Pair3<K, V> {
}
