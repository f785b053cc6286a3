/*
 * Defines the single-value source type and its operators. Each operator returns a new BidSingle
 * whose subscribeActual subscribes to the upstream with an intermediate SingleObserver2. That
 * observer passes onSubscribe, onSuccess and onError through, changing only its own part: the
 * thread, the disposal, a timer or a side effect. Each subscribe starts the upstream again, except
 * through cache. subscribe rejects a null observer before any subclass sees it.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the single-value sources: {@link #subscribe} checks the observer and hands it to
 * {@link #subscribeActual}, where each source does its work.
 */
public abstract class BidSingle<T> implements SingleSource<T> {
    /**
     * Runnable::run executes each task on the thread that hands it over; within this class only
     * timeout uses this scheduler, for its delayed task.
     */
    static final Scheduler TIMEOUT_SCHEDULER = new ExecutorScheduler(Runnable::run);


    public static <T> BidSingle<T> create(ThrowingSubscriber<T> source) {
        return new SingleCreate<T>(source);
    }

    public static <T> BidSingle<T> fromCallable(Callable<? extends T> callable) {
        return new CallableSingle<T>(callable);
    }

    /** A source that fails every observer with error. */
    public static <T> BidSingle<T> error(Throwable error) {
        // The callable returns the same Throwable instance to every subscriber.
        return new ErrorCallable<T>(() -> error);
    }

    public static <T> BidSingle<T> just(T value) {
        return new SingleJust2<T>(value);
    }

    /** Emits combiner's result once all three sources have succeeded; the first error fails it. */
    @SuppressWarnings("unchecked")
    public static <T1, T2, T3, R> BidSingle<R> combine(SingleSource<? extends T1> source1, SingleSource<? extends T2> source2,
            SingleSource<? extends T3> source3, TriFunction<? super T1, ? super T2, ? super T3, ? extends R> combiner) {
        // SingleZip gets the three sources as a list and passes their results in an array in list
        // order, so a[0] is source1's value, a[1] source2's and a[2] source3's. The casts restore
        // the types erased to Object.
        return new SingleZip<Object, R>(Arrays.asList(source1, source2, source3),
                a -> combiner.apply((T1) a[0], (T2) a[1], (T3) a[2]));
    }

    public final <R> BidSingle<R> map(ApplyFunction<? super T, ? extends R> mapper) {
        return new SingleMapOperator<T, R>(this, mapper);
    }

    /** Runs consumer with the value after it has reached the observer. */
    public final BidSingle<T> doOnSuccess(Consumer<? super T> consumer) {
        return new SingleDoOnSuccess<T>(this, consumer);
    }

    /** Runs consumer with the upstream's disposable before the observer gets it. */
    public final BidSingle<T> doOnSubscribe(Consumer<? super Disposable> consumer) {
        return new BidSingle<T>() {
            @Override
            public void subscribeActual(SingleObserver2<? super T> observer) {
                BidSingle.this.subscribe(new SingleObserver2<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // consumer sees the upstream disposable before the downstream observer
                        // does, so it can record or dispose it first.
                        consumer.accept(d);
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(T value) {
                        observer.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
            }
        };
    }

    /** Subscribes to this source once and hands its one result to every observer. */
    public final BidCompletable<T> cache() {
        // Each call wraps this source in a new BidCompletable, so calling cache twice gives two
        // caches that each subscribe upstream once.
        return new BidCompletable<T>(this);
    }

    /** Subscribes again after an error, as retry allows; see BackoffRetry. */
    public final BidSingle<T> retryWhen(BackoffRetry retry) {
        return retry.apply(this);
    }

    /** Subscribes to this source on the scheduler, so the work runs there. */
    public final BidSingle<T> subscribeOn(Scheduler scheduler) {
        return new BidSingle<T>() {
            @Override
            public void subscribeActual(SingleObserver2<? super T> observer) {
                // The whole subscription, onSubscribe included, happens on a scheduler thread.
                // Results then arrive on whatever thread the upstream uses, unless observeOn moves
                // them.
                scheduler.scheduleDirect(() -> BidSingle.this.subscribe(observer));
            }
        };
    }

    /** Disposes this source on the scheduler when the observer disposes. */
    public final BidSingle<T> unsubscribeOn(Scheduler scheduler) {
        return new BidSingle<T>() {
            @Override
            public void subscribeActual(SingleObserver2<? super T> observer) {
                BidSingle.this.subscribe(new SingleObserver2<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(new Disposable() {
                            @Override
                            public void dispose() {
                                // Only the dispose call is moved to the scheduler. isDisposed
                                // below reads the upstream directly, so it reports false until the
                                // scheduled dispose has run.
                                scheduler.scheduleDirect(d::dispose);
                            }

                            @Override
                            public boolean isDisposed() {
                                return d.isDisposed();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(T value) {
                        observer.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
            }
        };
    }

    /** Delivers the result on the scheduler. */
    public final BidSingle<T> observeOn(Scheduler scheduler) {
        return new BidSingle<T>() {
            @Override
            public void subscribeActual(SingleObserver2<? super T> observer) {
                BidSingle.this.subscribe(new SingleObserver2<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe is passed on at once, on the subscribing thread; only the
                        // success and error signals are posted to the scheduler.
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

    /**
     * Fails the observer with a TimeoutException, and disposes this source, when no result has
     * come within the time; the timer runs on the schedulers' shared timer thread.
     */
    public final BidSingle<T> timeout(long time, TimeUnit unit) {
        return new BidSingle<T>() {
            @Override
            public void subscribeActual(SingleObserver2<? super T> observer) {
                // done lets only one of timer, success, error or dispose act: whichever sets it
                // first wins, and the others then do nothing.
                AtomicBoolean done = new AtomicBoolean();
                // A one-element array lets the timer lambda read the disposable that onSubscribe
                // stores later, since a lambda cannot capture a reassigned local.
                Disposable[] upstream = new Disposable[1];
                // The timer is started before subscribing, so it also covers a source that never
                // calls onSubscribe; hence the null check on upstream[0].
                Disposable timer = TIMEOUT_SCHEDULER.scheduleDirect(() -> {
                    if (done.compareAndSet(false, true)) {
                        if (upstream[0] != null) {
                            upstream[0].dispose();
                        }
                        observer.onError(new TimeoutException());
                    }
                }, time, unit);
                BidSingle.this.subscribe(new SingleObserver2<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        upstream[0] = d;
                        observer.onSubscribe(new Disposable() {
                            @Override
                            public void dispose() {
                                // Setting done first turns a result or timer tick that races with
                                // this dispose into a no-op.
                                done.set(true);
                                timer.dispose();
                                d.dispose();
                            }

                            @Override
                            public boolean isDisposed() {
                                return d.isDisposed();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(T value) {
                        if (done.compareAndSet(false, true)) {
                            // The timer is cancelled so its task does not stay scheduled once the
                            // result is in.
                            timer.dispose();
                            observer.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (done.compareAndSet(false, true)) {
                            timer.dispose();
                            observer.onError(e);
                        }
                    }
                });
            }
        };
    }

    /** The value as a flowable of one item, handed on once it is asked for. */
    public final Flowable<T> toPublisher() {
        return new Flowable<T>() {
            @Override
            public void subscribeActual(Subscriber2<? super T> subscriber) {
                // lock guards value and requested, which request and onSuccess may set on
                // different threads; whichever of the two runs second emits the item and
                // completes.
                Object lock = new Object();
                BidSingle.this.subscribe(new SingleObserver2<T>() {
                    public Disposable upstream;
                    public T value;
                    public boolean requested;
                    public boolean cancelled;

                    @Override
                    public void onSubscribe(Disposable d) {
                        upstream = d;
                        subscriber.onSubscribe(new Subscription() {
                            @Override
                            public void request(long n) {
                                T ready;
                                synchronized (lock) {
                                    // Non-positive and repeated requests are ignored, so the one
                                    // item goes out at most once. For example, request(1) then
                                    // onSuccess(v) emits from onSuccess, while onSuccess(v) then
                                    // request(5) emits here.
                                    if (n <= 0 || requested) {
                                        return;
                                    }
                                    requested = true;
                                    ready = value;
                                }
                                if (ready != null) {
                                    subscriber.onNext(ready);
                                    subscriber.onComplete();
                                }
                            }

                            @Override
                            public void cancel() {
                                // Cancel disposes the upstream, and cancelled also stops a later
                                // success or error from reaching the subscriber.
                                cancelled = true;
                                upstream.dispose();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(T t) {
                        boolean emit;
                        synchronized (lock) {
                            value = t;
                            emit = requested && !cancelled;
                        }
                        if (emit) {
                            subscriber.onNext(t);
                            subscriber.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is passed on without waiting for a request, since onError needs
                        // no demand.
                        if (!cancelled) {
                            subscriber.onError(e);
                        }
                    }
                });
            }
        };
    }

    /** Subscribes and drops the value; an error goes to the unhandled-error handler. */
    public final Disposable subscribe() {
        return subscribe(Functions.EMPTY_CONSUMER, Functions.ON_ERROR_MISSING);
    }

    public final Disposable subscribe(ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError) {
        // The callback observer is itself the Disposable handed back, so the caller disposes the
        // same object that is subscribed.
        CallbackSingleObserver<T> observer = new CallbackSingleObserver<T>(onSuccess, onError);
        subscribe(observer);
        return observer;
    }

    @Override
    public final void subscribe(SingleObserver2<? super T> observer) {
        // The check runs here, once, so no subscribeActual implementation has to handle a null
        // observer.
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }

    /**
     * Each source starts its work here for one observer, reached from subscribe after the null
     * check.
     */
    public abstract void subscribeActual(SingleObserver2<? super T> observer);
}
