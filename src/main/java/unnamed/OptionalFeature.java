package unnamed;

/**
 * Marks a shared object that provides an optional feature for values of type T.
 */
public interface OptionalFeature<T> {
}
