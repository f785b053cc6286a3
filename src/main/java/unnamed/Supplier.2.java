package unnamed;

/**
 * Zero-argument source of a value of type T.
 */
public interface Supplier<T> {
    T get();
}
