package unnamed;

/**
 * Supplies values of type T on request.
 */
public interface ValueProvider<T> {

  /** Returns an instance of {@code T}. */
  T get();
}
