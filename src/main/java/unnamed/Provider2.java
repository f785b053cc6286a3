/*
 * Generic supplier whose get takes no argument and returns a T.
 */
package unnamed;

public interface Provider2<T> {
    T get();
}
