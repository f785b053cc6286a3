package unnamed;

import java.util.concurrent.Callable;

/**
 * A deferred piece of work that ends with one value, with no value, or with an error (a "maybe"):
 * nothing runs until an observer subscribes, and each subscription runs it again. Subclasses do
 * the work in subscribeActual; subscribeOn and observeOn move the work and the delivery of its
 * result onto a scheduler.
 */
public abstract class PageSource2<T> {

    /** A source that hands out value at once. */
    public static <T> PageSource2<T> just(T value) {
        NullChecks.requireNonNull(value, "item is null");
        return new JustSource<>(value);
    }

    /** A source that runs callable for each observer: a null result ends it with no value. */
    public static <T> PageSource2<T> fromCallable(Callable<? extends T> callable) {
        NullChecks.requireNonNull(callable, "callable is null");
        return new CallableSource<>(callable);
    }

    public final void subscribe(MaybeObserver<? super T> observer) {
        NullChecks.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    public abstract void subscribeActual(MaybeObserver<? super T> observer);

    /** Subscribes to this source on the scheduler, so the work runs there. */
    public final PageSource2<T> subscribeOn(Scheduler scheduler) {
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        return new SubscribeOnSource<>(this, scheduler);
    }

    /** Delivers the result of this source on the scheduler. */
    public final PageSource2<T> observeOn(Scheduler scheduler) {
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        return new ObserveOnSource<>(this, scheduler);
    }

    public static final class JustSource<T> extends PageSource2<T> {
        public final T value;

        public JustSource(T value) {
            this.value = value;
        }

        @Override
        public void subscribeActual(MaybeObserver<? super T> observer) {
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onSuccess(value);
        }
    }

    public static final class CallableSource<T> extends PageSource2<T> {
        public final Callable<? extends T> callable;

        public CallableSource(Callable<? extends T> callable) {
            this.callable = callable;
        }

        @Override
        public void subscribeActual(MaybeObserver<? super T> observer) {
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            T value;
            try {
                value = callable.call();
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                observer.onError(e);
                return;
            }
            if (value == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(value);
            }
        }
    }

    public static final class SubscribeOnSource<T> extends PageSource2<T> {
        public final PageSource2<T> source;
        public final Scheduler scheduler;

        public SubscribeOnSource(PageSource2<T> source, Scheduler scheduler) {
            this.source = source;
            this.scheduler = scheduler;
        }

        @Override
        public void subscribeActual(MaybeObserver<? super T> observer) {
            SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
            observer.onSubscribe(parent);
            parent.task = scheduler.scheduleDirect(() -> source.subscribe(parent));
            // A dispose that came while the task was being scheduled must still cancel it.
            if (parent.disposed) {
                parent.task.dispose();
            }
        }
    }

    /** Passes the result through; disposing it cancels both the scheduled task and the work. */
    public static final class SubscribeOnObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public volatile Disposable upstream;
        public volatile Disposable task;
        public volatile boolean disposed;

        public SubscribeOnObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            if (disposed) {
                d.dispose();
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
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
            disposed = true;
            Disposable t = task;
            if (t != null) {
                t.dispose();
            }
            Disposable u = upstream;
            if (u != null) {
                u.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ObserveOnSource<T> extends PageSource2<T> {
        public final PageSource2<T> source;
        public final Scheduler scheduler;

        public ObserveOnSource(PageSource2<T> source, Scheduler scheduler) {
            this.source = source;
            this.scheduler = scheduler;
        }

        @Override
        public void subscribeActual(MaybeObserver<? super T> observer) {
            source.subscribe(new ObserveOnObserver<>(observer, scheduler));
        }
    }

    /** Keeps the result and hands it on from a task on the scheduler, unless disposed by then. */
    public static final class ObserveOnObserver<T> implements MaybeObserver<T>, Disposable, Runnable {
        public final MaybeObserver<? super T> downstream;
        public final Scheduler scheduler;
        public Disposable upstream;
        public volatile Disposable task;
        public volatile boolean disposed;
        public T value;
        public Throwable error;

        public ObserveOnObserver(MaybeObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            task = scheduler.scheduleDirect(this);
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            task = scheduler.scheduleDirect(this);
        }

        @Override
        public void onComplete() {
            task = scheduler.scheduleDirect(this);
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            if (error != null) {
                downstream.onError(error);
            } else if (value != null) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            if (upstream != null) {
                upstream.dispose();
            }
            Disposable t = task;
            if (t != null) {
                t.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
