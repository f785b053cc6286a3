/*
 * Adds a per-item matches test to a ResultListener2 of the same type.
 */
package unnamed;

public interface MatchPredicate<T> extends ResultListener2<T> {
    boolean matches(T item);
}
