/*
 * Generic supplier whose provide method returns a value of type T.
 */
package unnamed;

public interface Provider3<T> {
    T provide();
}
