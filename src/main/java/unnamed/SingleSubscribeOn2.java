/*
 * Single operator that subscribes to its source on the calling thread and passes the subscription,
 * success and error straight through, but runs disposal of the upstream on the given scheduler.
 * SubscribeOnObserver holds the upstream Disposable in its atomic reference, set once in
 * onSubscribe, and swaps it for DISPOSED when disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn2<T> extends BidSingle<T> {
    public final SingleSource<T> source;
    public final Scheduler scheduler;

    public SingleSubscribeOn2(final SingleSource<T> source, final Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final SingleObserver2<? super T> observer) {
        this.source.subscribe(new SubscribeOnObserver<>(observer, this.scheduler));
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Disposable, Runnable, SingleObserver2<T>
    {
        public Disposable upstream;
        public final SingleObserver2<? super T> downstream;
        public final Scheduler scheduler;
        
        public SubscribeOnObserver(final SingleObserver2<? super T> downstream, final Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }
        
        // Disposes the upstream on the scheduler instead of the calling thread.
        @Override
        public void dispose() {
            // getAndSet makes dispose idempotent: only the first call sees a value other than
            // DISPOSED and schedules work, so the upstream is disposed once.
            final Disposable disposable = getAndSet(DisposableHelper.DISPOSED);
            if (disposable != DisposableHelper.DISPOSED) {
                // The upstream is stored in the field before scheduling, because run() reads it
                // from there.
                this.upstream = disposable;
                this.scheduler.scheduleDirect(this);
            }
        }
        
        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
        
        @Override
        public void onError(final Throwable t) {
            this.downstream.onError(t);
        }
        
        @Override
        public void onSubscribe(final Disposable disposable) {
            // The downstream receives this observer only when setOnce accepts the Disposable;
            // disposing it then goes through the scheduler.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }
        
        @Override
        public void onSuccess(final T t) {
            this.downstream.onSuccess(t);
        }
        
        @Override
        public void run() {
            this.upstream.dispose();
        }
    }
}
