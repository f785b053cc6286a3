/*
 * Checked exception that carries a message and the Exception that caused it.
 */
package unnamed;

public final class WrappedException extends Exception {
  public WrappedException(String message, Exception exception) {
    super(message, exception);
  }
}
