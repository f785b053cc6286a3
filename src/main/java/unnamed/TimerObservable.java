/*
 * Emits a single 0L after the given delay on the scheduler, then completes. Each subscriber gets
 * its own TimerEmitter, which is the scheduled runnable, the disposable handed to the subscriber,
 * and the holder of the scheduled task's disposable.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends BaseViewHolder2<Long> {
   public final long delay;
   public final TimeUnit unit;
   public final Scheduler scheduler;

   public TimerObservable(long delay, TimeUnit unit, Scheduler scheduler) {
      this.delay = delay;
      this.unit = unit;
      this.scheduler = scheduler;
   }

   @Override
   public void subscribeActual(ResultObserver<? super Long> observer) {
      TimerEmitter ds = new TimerEmitter(observer);
      observer.onSubscribe(ds);
      // The scheduled task's disposable is kept in the emitter itself, so disposing the emitter
      // through DisposableHelper reaches the pending timer.
      DisposableHelper.trySet(ds, this.scheduler.scheduleDirect(ds, this.delay, this.unit));
   }

   public static final class TimerEmitter extends AtomicReference<Disposable> implements Disposable, Runnable {
      public final ResultObserver<? super Long> downstream;

      public TimerEmitter(ResultObserver<? super Long> downstream) {
         this.downstream = downstream;
      }

      @Override
      public boolean isDisposed() {
         return this.get() == DisposableHelper.DISPOSED;
      }

      @Override
      public void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public void run() {
         // A subscriber that disposed before the delay ends gets neither onNext nor onComplete.
         if (!this.isDisposed()) {
            this.downstream.onNext(0L);
            // The finished task is swapped for EmptyDisposable before onComplete, so the emitter
            // no longer refers to it.
            this.lazySet(EmptyDisposable.INSTANCE);
            this.downstream.onComplete();
         }

      }
   }
}
