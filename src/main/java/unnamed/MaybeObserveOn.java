/*
 * Maybe operator that subscribes upstream with an observer that stores each terminal signal. That
 * observer then runs on the given scheduler and delivers the signal downstream from there. The
 * observer is itself the disposable handed downstream, so disposing it cancels either the upstream
 * or the scheduled delivery.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeObserveOn<T> extends UpstreamSingle<T, T> {
	
    public final Scheduler scheduler;

    public MaybeObserveOn(PageSource2<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super T> observer) {
        source.subscribe(new ObserveOnMaybeObserver<T>(observer, scheduler));
    }

    /*
     * Stores the signal and delivers it to the downstream from run() on the scheduler.
     */
    public static final class ObserveOnMaybeObserver<T>
    extends AtomicReference<Disposable>
    implements MaybeObserver<T>, Disposable, Runnable {
        
        public final MaybeObserver<? super T> downstream;

        public final Scheduler scheduler;

        public T value;

        public Throwable error;

        public ObserveOnMaybeObserver(MaybeObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream is told about this observer only once, on the first upstream
            // disposable.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            // The value is stored before scheduling so run() sees it. Replacing the upstream
            // disposable with the scheduled task makes dispose() cancel a pending delivery.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onComplete() {
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // An error wins over a value, and each field is cleared before delivery so it is not
            // kept afterwards.
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                T v = value;
                // onComplete stores nothing, so a null value here means completion.
                if (v != null) {
                    value = null;
                    downstream.onSuccess(v);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
