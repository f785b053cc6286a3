package unnamed;

/**
 * A function that takes one argument and may throw.
 *
 * @param <T> the type of input argument
 * @param <R> the return type of the call
 */
public interface ApplyFunction<T,R> {

  /**
   * Invokes the apply operation with an input argument and returns the result.
   *
   * @param arg0 the argument
   * @return The result
   * @throws Exception thrown if execution is unable to complete normally
   */
  R apply(T arg0) throws Exception;
}
