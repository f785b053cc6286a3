/*
 * A value that is computed on demand, with a query for whether it has been computed yet.
 */
package unnamed;

public interface Lazy<T> {
  T getValue();
  boolean isInitialized();
}
