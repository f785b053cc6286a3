/*
 * Subscribes to a CompletableSource on a Scheduler instead of on the calling thread.
 * subscribeActual first gives the downstream a SubscribeOnObserver as its disposable. It then
 * schedules that observer's run, which subscribes the observer to the source. Completion and
 * errors pass straight through to the downstream, and disposing cancels both the scheduled task
 * and the upstream subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnSource extends Completable {

    public final CompletableSource source;

    public final Scheduler scheduler;

    public SubscribeOnSource(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        final SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);

        // onSubscribe comes before scheduling, so the downstream can dispose even before the
        // source has been subscribed.
        observer.onSubscribe(parent);

        // The scheduled task is kept in task, so dispose can cancel a run that has not started
        // yet.
        DisposableHelper.set(parent.task, scheduler.scheduleDirect(parent));
    }

    public static final class SubscribeOnObserver
            extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {

        public final CompletableObserver downstream;

        public final SequentialDisposable task;

        public final CompletableSource worker;

        public SubscribeOnObserver(CompletableObserver observer, CompletableSource source) {
            this.downstream = observer;
            this.worker = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream disposable is stored in this object's own reference, which isDisposed
            // and dispose read.
            DisposableHelper.replace(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(task);
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread, so the source's subscription happens there.
            worker.subscribe(this);
        }
    }
}
