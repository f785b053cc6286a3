/*
 * Holds an operation's outcome as a success flag, an optional message and an optional cause;
 * SUCCESS is shared, and failure builds an outcome with a message and no cause.
 */
package unnamed;

public class StatusResult {
   public static final StatusResult SUCCESS = new StatusResult(true, null, null);
   public final boolean success;
   public final String message;
   public final Throwable cause;

   public StatusResult(boolean success, String message, Throwable cause) {
      this.success = success;
      this.message = message;
      this.cause = cause;
   }

   public static StatusResult failure(String message) {
      return new StatusResult(false, message, null);
   }

   public String getMessage() {
      return this.message;
   }
}
