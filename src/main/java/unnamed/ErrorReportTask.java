/*
 * Runnable that logs a failed request: it builds a TokenInfo from the request, sets the
 * exception's class name on it and passes it with the code to the logger.
 */
package unnamed;

public final class ErrorReportTask implements Runnable {

   public final Logger4 logger;

   public final int code;

   public final Request3 request;

   public final Exception exception;

   public ErrorReportTask(Logger4 logger, int code, Request3 request, Exception exception) {
      this.logger = logger;
      this.code = code;
      this.request = request;
      this.exception = exception;
   }

   @Override
   public final void run() {
      Logger4 logger = this.logger;
      int code = this.code;
      Request3 request = this.request;
      Exception exception = this.exception;
      AccountRequest.TokenInfo.TokenInfoBuilder builder = AccountRequest.TokenInfo.newBuilder();
      builder.setTypeFrom(request);
      // Only the class name is recorded, not the message; a null exception throws here.
      String name = exception.getClass().getName();
      // copyOnWrite runs and isBuilt is cleared before the write, the order protobuf lite builders
      // use before any change.
      if (builder.isBuilt) {
         builder.copyOnWrite();
         builder.isBuilt = false;
      }
      AccountRequest.TokenInfo.setValue(builder.instance, name);
      logger.log(code, builder);
   }
}
