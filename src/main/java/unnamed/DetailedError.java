/*
 * Error value that adds a sub code, a timestamp in milliseconds and a detail message to the code
 * and message kept by NamedTag.
 */
package unnamed;

public final class DetailedError extends NamedTag {

  public final int subCode;

  public final long timestampMillis;

  public final String detailMessage;

  public DetailedError(int code, String message, int subCode, long timestamp, String errorMsg) {
    super(code, message);
    this.subCode = subCode;
    this.timestampMillis = timestamp;
    this.detailMessage = errorMsg;
  }
}
