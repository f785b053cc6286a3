/*
 * Each operator wraps its source in a new anonymous RxObservable whose subscribeActual calls the
 * upstream's, so a subscription runs from the outermost wrapper inward, and the callable is called
 * at most once per subscription.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Stand-in for the bundled reactive library's one-value source, as far as
 * FacebookNotificationBarForegroundService calls it: made from a callable, run on one scheduler,
 * delivered on another, and subscribed with callbacks or with a (blocking) observer.
 */
public abstract class RxObservable<T> {

    public abstract void subscribeActual(SingleObserver<? super T> observer);

    public final <O extends SingleObserver<? super T>> O subscribeWith(O observer) {
        subscribeActual(observer);
        return observer;
    }

    public static <T> RxObservable<T> fromCallable(Callable<? extends T> callable) {
        return new RxObservable<T>() {
            @Override
            public void subscribeActual(SingleObserver<? super T> observer) {
                Flag flag = new Flag();
                observer.onSubscribe(flag);
                if (flag.disposed) {
                    return;
                }
                T value;
                try {
                    value = ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
                } catch (Throwable e) {
                    CoroutineBuilders.throwIfFatal(e);
                    if (flag.disposed) {
                        CoroutineBuilders.onError(e);
                    } else {
                        observer.onError(e);
                    }
                    return;
                }
                if (!flag.disposed) {
                    observer.onSuccess(value);
                }
            }
        };
    }

    /** Subscribes to this source on the scheduler. */
    public final RxObservable<T> subscribeOn(Scheduler scheduler) {
        return new RxObservable<T>() {
            @Override
            public void subscribeActual(SingleObserver<? super T> observer) {
                // The observer gets onSubscribe only from the scheduled task, on the scheduler's
                // thread, unlike RxJava's subscribeOn, which calls onSubscribe at once on the
                // subscribing thread and lets that disposable cancel the task before it runs.
                scheduler.scheduleDirect(() -> RxObservable.this.subscribeActual(observer));
            }
        };
    }

    /** Delivers the value or the error on the scheduler. */
    public final RxObservable<T> observeOn(Scheduler scheduler) {
        return new RxObservable<T>() {
            @Override
            public void subscribeActual(SingleObserver<? super T> observer) {
                RxObservable.this.subscribeActual(new SingleObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(T value) {
                        scheduler.scheduleDirect(() -> observer.onSuccess(value));
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduler.scheduleDirect(() -> observer.onError(e));
                    }
                });
            }
        };
    }

    /** The value goes to onNext, then onComplete runs; a failure goes to onError. */
    public final Disposable subscribe(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError,
                                      CompletableAction onComplete, ThrowingConsumer<? super Disposable> onSubscribe) {
        CallbackObserver<T> observer = new CallbackObserver<>(onNext, onError, onComplete, onSubscribe);
        subscribeActual(observer);
        return observer;
    }

    static final class Flag implements Disposable {
        volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class CallbackObserver<T> implements SingleObserver<T>, Disposable {
        final ThrowingConsumer<? super T> onNext;
        final ThrowingConsumer<? super Throwable> onError;
        final CompletableAction onComplete;
        final ThrowingConsumer<? super Disposable> onSubscribe;
        Disposable upstream;
        volatile boolean disposed;

        CallbackObserver(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError,
                         CompletableAction onComplete, ThrowingConsumer<? super Disposable> onSubscribe) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            try {
                onSubscribe.accept(this);
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                dispose();
                onError(e);
            }
        }

        @Override
        public void onSuccess(T value) {
            if (disposed) {
                return;
            }
            try {
                onNext.accept(value);
                onComplete.run();
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                CoroutineBuilders.onError(e);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (disposed) {
                CoroutineBuilders.onError(error);
                return;
            }
            try {
                onError.accept(error);
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                CoroutineBuilders.onError(e);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            if (upstream != null) {
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
