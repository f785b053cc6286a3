/*
 * Unchecked Error subclass that carries a message and its underlying cause.
 */
package unnamed;

public final class WrappedError extends Error{

  public WrappedError(String message, Throwable cause) {
    super(message, cause);
  }
}
