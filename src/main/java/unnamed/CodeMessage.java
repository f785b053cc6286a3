/*
 * Pairs an integer code with a message, which can be built with String.format, and prints the pair
 * as "code: message".
 */
package unnamed;

public class CodeMessage {
  public int code;
  public String message;

  public CodeMessage(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public CodeMessage(int code, String format, Object... args) {
    message = String.format(format, args);
    this.code = code;
  }

  @Override
  public String toString() {
    return code + ": " + message;
  }
}
