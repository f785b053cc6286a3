/*
 * An AsyncEmitter whose emit ignores the value and rethrows the Throwable given at construction,
 * so every emission fails with that same cause.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ExceptionEmitter implements AsyncEmitter<Object> {
   public final Throwable cause;

   public ExceptionEmitter(Throwable cause) {
      this.cause = cause;
   }

   @Override
   public Object emit(Object value, Continuation<? super Unit> continuation) {
      // sneakyThrow throws before it can return, so this throw is never reached; it only lets the
      // method compile without a return value.
      throw sneakyThrow(this.cause);
   }

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
