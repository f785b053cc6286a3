package unnamed;

/**
 * Tells whether a value read from a config is acceptable.
 */
public interface ValueFilter<T> {
    boolean apply(T value);
}
