/*
 * Moves the subscription to the upstream onto a scheduler's thread. The downstream receives its
 * disposable at once on the calling thread. The scheduled task then subscribes the upstream, and
 * items and terminal signals pass straight through. SubscribeOnObserver holds two slots: itself,
 * as an AtomicReference, for the scheduled task, and upstream for the source's disposable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Subscribes to the upstream source on the scheduler, so its work runs there. */
public final class ObservableSubscribeOn<T> extends BaseHolder2<T, T> {
    public final Scheduler scheduler;

    public ObservableSubscribeOn(Source<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
        // Called before scheduling, so the downstream can dispose even before the task has run.
        observer.onSubscribe(parent);
        // The task's handle goes into parent's own slot, the one that isDisposed reads and dispose
        // clears.
        DisposableHelper.setOnce(parent, scheduler.scheduleDirect(() -> holder.subscribe(parent)));
    }

    /** Holds the scheduled task; disposing cancels both the task and the upstream. */
    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
            implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super T> downstream;
        public final AtomicReference<Disposable> upstream = new AtomicReference<>();

        public SubscribeOnObserver(ResultObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Both slots are disposed because a dispose may come before the upstream subscribed,
            // when only the task is set, or after, when both are set.
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
