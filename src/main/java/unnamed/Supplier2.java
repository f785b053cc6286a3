/*
 * Produces a value of type T on each call to get.
 */
package unnamed;

public interface Supplier2<T> {
  T get();
}
