/*
 * A generic one-argument test that returns true or false for a value of type T.
 */
package unnamed;

public interface Predicate3<T> {
    boolean apply(T t);
}
