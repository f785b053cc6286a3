package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the bundled reactive library's Observable base, as far as the offline news chains
 * call it (the operator methods whose RxJava names BaseViewHolder2 already uses keep their minified
 * names); the operators run on the project's push sources (Source, ResultObserver).
 */
public abstract class Observable2<T> extends BaseViewHolder2<T> {

    public static <T> Observable2<T> from(Source<T> source) {
        if (source instanceof Observable2) {
            return (Observable2<T>) source;
        }
        return new Observable2<T>() {
            @Override
            public void subscribeActual(ResultObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** map */
    public final <R> Observable2<R> m(ApplyFunction<? super T, ? extends R> mapper) {
        return new Observable2<R>() {
            @Override
            public void subscribeActual(ResultObserver<? super R> observer) {
                Observable2.this.subscribe(new Relay<T, R>(observer) {
                    @Override
                    public void onNext(T value) {
                        if (done) {
                            return;
                        }
                        R result;
                        try {
                            result = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
                        } catch (Throwable e) {
                            fail(e);
                            return;
                        }
                        downstream.onNext(result);
                    }
                });
            }
        };
    }

    public final Observable2<T> doOnNext(ThrowingConsumer<? super T> onNext) {
        return doOnEach(onNext, RxFunctions.EMPTY_CONSUMER, RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_ACTION);
    }

    /** The callbacks run before the signal goes on; onAfterTerminate after it. */
    public final Observable2<T> doOnEach(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete,
                                         CompletableAction onAfterTerminate) {
        return new Observable2<T>() {
            @Override
            public void subscribeActual(ResultObserver<? super T> observer) {
                Observable2.this.subscribe(new Relay<T, T>(observer) {
                    @Override
                    public void onNext(T value) {
                        if (done) {
                            return;
                        }
                        try {
                            onNext.accept(value);
                        } catch (Throwable e) {
                            fail(e);
                            return;
                        }
                        downstream.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (done) {
                            CoroutineBuilders.onError(error);
                            return;
                        }
                        try {
                            onError.accept(error);
                        } catch (Throwable e) {
                            // When the onError callback throws, this stub passes on the callback's
                            // exception alone, whereas RxJava's doOnEach sends a
                            // CompositeException holding both the original error and the
                            // callback's exception.
                            error = e;
                        }
                        super.onError(error);
                        after(onAfterTerminate);
                    }

                    @Override
                    public void onComplete() {
                        if (done) {
                            return;
                        }
                        try {
                            onComplete.run();
                        } catch (Throwable e) {
                            onError(e);
                            return;
                        }
                        super.onComplete();
                        after(onAfterTerminate);
                    }
                });
            }
        };
    }

    /** doFinally: action runs once, after the terminal signal or on dispose. */
    public final Observable2<T> f(CompletableAction action) {
        return new Observable2<T>() {
            @Override
            public void subscribeActual(ResultObserver<? super T> observer) {
                AtomicBoolean ran = new AtomicBoolean();
                Observable2.this.subscribe(new Relay<T, T>(observer) {
                    @Override
                    public void onNext(T value) {
                        downstream.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        once();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        once();
                    }

                    @Override
                    public void dispose() {
                        super.dispose();
                        once();
                    }

                    void once() {
                        if (ran.compareAndSet(false, true)) {
                            after(action);
                        }
                    }
                });
            }
        };
    }

    /** observeOn */
    public final Observable2<T> n(Scheduler scheduler) {
        return from(new ObservableObserveOn<T>(this, scheduler, false, Flowable.BUFFER_SIZE));
    }

    /** subscribeOn: subscribes to this source on the scheduler. */
    public final Observable2<T> r(Scheduler scheduler) {
        return new Observable2<T>() {
            @Override
            public void subscribeActual(ResultObserver<? super T> observer) {
                // Unlike RxJava's subscribeOn, the observer gets onSubscribe only when the
                // scheduled task runs, on the scheduler's thread. Nothing can cancel the scheduled
                // subscription before that.
                scheduler.scheduleDirect(() -> Observable2.this.subscribe(observer));
            }
        };
    }

    public final Completable flatMapCompletable(ApplyFunction<? super T, ? extends CompletableSource> mapper) {
        return new FlatMapCompletable<T>(this, mapper, false);
    }

    /** Keeps the last bufferSize items for later observers. */
    public final ObservableReplay<T> replay(int bufferSize) {
        AtomicReference reference = new AtomicReference<>();
        ObservableReplay.BufferSupplier factory = () -> new ObservableReplay.Buffer(bufferSize);
        return new ObservableReplay<T>(new ObservableReplay.ReplaySource<T>(reference, factory), this, reference, factory);
    }

    /** Items are pushed as they come. */
    public final Flowable<T> toFlowable(BufferStatus strategy) {
        // The strategy argument is ignored here, and items are passed on as they come, whereas
        // RxJava's toFlowable applies the chosen backpressure strategy.
        return new ObservableWrapper<T>(this);
    }

    static void after(CompletableAction action) {
        try {
            action.run();
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            CoroutineBuilders.onError(e);
        }
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe); the returned handle ends the subscription. */
    public final Disposable p(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete,
                       ThrowingConsumer<? super Disposable> onSubscribe) {
        ConsumerObserver<T> observer = new ConsumerObserver<>(onNext, onError, onComplete, onSubscribe);
        subscribe(observer);
        return observer;
    }

    /** Hands each signal to its callback; a failing callback ends the subscription. */
    static final class ConsumerObserver<T> implements ResultObserver<T>, Disposable {
        final ThrowingConsumer<? super T> onNext;
        final ThrowingConsumer<? super Throwable> onError;
        final CompletableAction onComplete;
        final ThrowingConsumer<? super Disposable> onSubscribe;
        Disposable upstream;
        boolean done;
        boolean disposed;

        ConsumerObserver(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete,
                         ThrowingConsumer<? super Disposable> onSubscribe) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            upstream = disposable;
            try {
                onSubscribe.accept(this);
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                disposable.dispose();
                onError(e);
            }
        }

        @Override
        public void onNext(T value) {
            if (done || disposed) {
                return;
            }
            try {
                onNext.accept(value);
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable error) {
            // Only done is checked, so the onError and onComplete callbacks still run after
            // dispose. RxJava's lambda observer instead sends such a late error to the global
            // error handler and drops a late completion.
            if (done) {
                CoroutineBuilders.onError(error);
                return;
            }
            done = true;
            try {
                onError.accept(error);
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                // A failing onError callback is reported alone here, while RxJava's lambda
                // observer reports a CompositeException of both the original error and the
                // callback's.
                CoroutineBuilders.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            after(onComplete);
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
            // Only dispose makes this true in this stub, whereas RxJava's lambda observer also
            // reports itself disposed once it has terminated.
            return disposed;
        }
    }

    /** Passes the signals of one subscription on; subclasses handle onNext. */
    abstract static class Relay<T, R> implements ResultObserver<T>, Disposable {
        final ResultObserver<? super R> downstream;
        Disposable upstream;
        boolean done;

        Relay(ResultObserver<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            upstream = disposable;
            downstream.onSubscribe(this);
        }

        @Override
        public void onError(Throwable error) {
            if (done) {
                CoroutineBuilders.onError(error);
                return;
            }
            done = true;
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        void fail(Throwable error) {
            CoroutineBuilders.throwIfFatal(error);
            upstream.dispose();
            onError(error);
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
