package unnamed;

/**
 * It has a single abstract method, so lambdas can implement it.
 */
public interface Predicate2<T> {

    /**
     * Returns the result of applying this predicate to {@code input}.
     */
    boolean apply(T input);

}
