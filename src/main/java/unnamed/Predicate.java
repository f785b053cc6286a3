package unnamed;

/**
 * A test on a value that may throw a checked exception.
 */
public interface Predicate<T> {
    boolean test(T t) throws Exception;
}
