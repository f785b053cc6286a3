/*
 * Source that fails every subscriber at once: each subscription asks the supplier for a Throwable
 * and delivers it through onError after an empty onSubscribe.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ErrorFlowable<T> extends BaseViewHolder2<T> {
   public final Callable<? extends Throwable> errorSupplier;

   public ErrorFlowable(Callable<? extends Throwable> errorSupplier) {
      this.errorSupplier = errorSupplier;
   }

   @Override
   public void subscribeActual(ResultObserver<? super T> s) {
      Throwable error;
      try {
         Object supplied = this.errorSupplier.call();
         // A null result is rejected here, and that exception, like any thrown by the supplier,
         // becomes the delivered error.
         Preconditions3.requireNonNull(supplied, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
         error = (Throwable) supplied;
      } catch (Throwable e) {
         error = e;
         CoroutineBuilders.throwIfFatal(e);
      }

      // onSubscribe always comes before onError.
      s.onSubscribe(EmptyDisposable.INSTANCE);
      s.onError(error);
   }
}
