/*
 * Subscribes to the upstream source on a Scheduler thread instead of the caller's. subscribeActual
 * gives downstream a SubscribeOnObserver first, then schedules a SubscribeTask that subscribes the
 * source with it; events then pass straight through on whatever thread the source emits them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeSubscribeOn<T> extends UpstreamSingle<T, T> {

    public final Scheduler scheduler;

    public MaybeSubscribeOn(PageSource2<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
        // Downstream gets its Disposable before scheduling, so it can cancel the pending task;
        // replace stores the scheduled task's handle in parent.task.
        observer.onSubscribe(parent);

        DisposableHelper.replace(parent.task, scheduler.scheduleDirect(new SubscribeTask<>(parent, source)));
    }

    /**
     * Its own reference holds the upstream Disposable, set once in onSubscribe; task holds the
     * handle of the scheduled subscription.
     */
    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public final SequentialDisposable task;

        public SubscribeOnObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            // Disposes both the upstream and the scheduled task, so disposing before the task runs
            // also reaches the pending subscription.
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(task);
        }
    }

    public static final class SubscribeTask<T> implements Runnable {

        public final MaybeObserver<? super T> observer;
        public final PageSource2<T> source;

        public SubscribeTask(MaybeObserver<? super T> observer, PageSource2<T> source) {
            this.observer = observer;
            this.source = source;
        }

        @Override
        public void run() {
            source.subscribe(observer);
        }
    }
}
