/*
 * Delays subscribing to a Single source until a Completable completes. The completable, held in
 * the field named scheduler, is subscribed first. When it completes, the source is subscribed for
 * the downstream observer; if it fails, the error goes straight downstream. The intermediate
 * observer also acts as the downstream's Disposable, holding the completable's subscription in its
 * atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable<T> extends BidSingle<T> {
   public final SingleSource<T> source;
   public final CompletableSource scheduler;

   public SubscribeOnObservable(SingleSource<T> source, CompletableSource scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public void subscribeActual(SingleObserver2<? super T> s) {
      this.scheduler.subscribe(new SubscribeOnObservable.SubscribeOnObserver<>(s, this.source));
   }

   public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
      public final SingleObserver2<? super T> downstream;
      public final SingleSource<T> source;

      public SubscribeOnObserver(SingleObserver2<? super T> actual, SingleSource<T> source) {
         this.downstream = actual;
         this.source = source;
      }

      @Override
      public void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public boolean isDisposed() {
         return DisposableHelper.isDisposed(this.get());
      }

      @Override
      public void onComplete() {
         this.source.subscribe(new ForwardingObserver<>(this, this.downstream));
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onSubscribe(Disposable d) {
         // setOnce accepts only the first Disposable, so downstream gets onSubscribe once, and
         // disposing this observer cancels the completable's subscription.
         if (DisposableHelper.setOnce(this, d)) {
            this.downstream.onSubscribe(this);
         }
      }
   }
}
