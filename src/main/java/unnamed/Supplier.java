package unnamed;

/**
 * Represents a supplier of results.
 */
public interface Supplier<V> {

  /**
   * Gets a result.
   *
   * @return a result
   */
  V get();
}
