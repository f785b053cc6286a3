package unnamed;

/**
 * Accepts a single value and returns no result.
 */
public interface Consumer<S> {
  void accept(S data);
}
