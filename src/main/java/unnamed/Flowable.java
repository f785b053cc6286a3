package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A source of items for subscribers that ask for them: each subscriber gets its own pass over the
 * source.
 */
public abstract class Flowable<T> implements Flow2<T> {
    /** How many items an operator buffers between its two sides. */
    public static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));

    public static <T> Flowable<T> just(T value) {
        return new SingleJust<T>(value);
    }

    /** Emits what callable returns, for each subscriber. */
    public static <T> Flowable<T> fromCallable(Callable<? extends T> callable) {
        return new CallablePublisher<T>(callable);
    }

    /** Emits combiner's result for the latest items, once both sources have emitted. */
    @SuppressWarnings("unchecked")
    public static <T1, T2, R> Flowable<R> combineLatest(Flowable<? extends T1> source1, Flowable<? extends T2> source2,
            ThrowingBiFunction<? super T1, ? super T2, ? extends R> combiner) {
        return new CombineLatestPublisher<R>(new Flowable[] {source1, source2},
                a -> combiner.apply((T1) a[0], (T2) a[1]));
    }

    /** Emits combiner's result for the latest items, once all three sources have emitted. */
    @SuppressWarnings("unchecked")
    public static <T1, T2, T3, R> Flowable<R> combineLatest(Flowable<? extends T1> source1, Flowable<? extends T2> source2,
            Flowable<? extends T3> source3, TriFunction<? super T1, ? super T2, ? super T3, ? extends R> combiner) {
        return new CombineLatestPublisher<R>(new Flowable[] {source1, source2, source3},
                a -> combiner.apply((T1) a[0], (T2) a[1], (T3) a[2]));
    }

    /** The source pushing a flowable's values through an emitter; see create. */
    public interface ChangeSource {
        void subscribe(ChangeEmitter emitter) throws Exception;
    }

    /** Values the source emits; those not yet asked for are kept as mode says. */
    public static <T> Flowable<T> create(ChangeSource source, BufferStatus mode) {
        ObjectHelper.requireNonNull(source, "source is null");
        ObjectHelper.requireNonNull(mode, "mode is null");
        return new FlowableCreate<T>(source, mode);
    }

    /** An item only once timeout has passed with no newer one, timed on the computation scheduler. */
    public final Flowable<T> debounce(long timeout, TimeUnit unit) {
        return new TimedDebounceOperator<T>(this, timeout, unit, SchedulerHolder.FirstSchedulerHolder.scheduler);
    }

    /** The items of the flowable mapped from the latest item; an older one is cancelled. */
    public final <R> Flowable<R> switchMap(ApplyFunction<? super T, ? extends Flow2<? extends R>> mapper) {
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return new SwitchMapOperator<T, R>(this, mapper);
    }

    /** The first item, or defaultItem when there is none. */
    public final BidSingle<T> first(T defaultItem) {
        ObjectHelper.requireNonNull(defaultItem, "defaultItem is null");
        return new FirstOrDefaultSingle<T>(this, defaultItem);
    }

    public final Flowable<T> doOnEach(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            CompletableAction onComplete, CompletableAction onAfterTerminate) {
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onAfterTerminate, "onAfterTerminate is null");
        return new DoOnEachOperator<T>(this, onNext, onError, onComplete, onAfterTerminate);
    }

    public final <R> Flowable<R> map(ApplyFunction<? super T, ? extends R> mapper) {
        return new MapOperator<T, R>(this, mapper);
    }

    /** Keeps the last bufferSize items for subscribers that come later; see ReplayPublisher. */
    public final ReplayPublisher<T> replay(int bufferSize) {
        return new ReplayPublisher<T>(this, bufferSize);
    }

    /** At most one item per period: the first at once, then the latest of each period. */
    public final Flowable<T> throttle(long period, TimeUnit unit, Scheduler scheduler) {
        return new ThrottleOperator<T>(this, period, unit, scheduler);
    }

    /** On an error, goes on with the flowable that resume makes from it. */
    public final Flowable<T> onErrorResumeNext(ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> resume) {
        return new ResumePublisher<T>(this, resume);
    }

    public final Flowable<T> observeOn(Scheduler scheduler) {
        return new FlowableObserveOn<T>(this, scheduler, false, BUFFER_SIZE);
    }

    public final Flowable<T> subscribeOn(Scheduler scheduler) {
        return new SubscribeOnPublisher<T>(this, scheduler, true);
    }

    /** Starts a pass for the subscriber; a null subscriber is refused. */
    @Override
    public final void subscribe(Subscriber2<? super T> subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("subscriber is null");
        }
        try {
            subscribeActual(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // A subscriber may not be told twice, so a failure of the pass itself can only be
            // reported to the caller.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Subscribes with callbacks: onSubscribe gets the subscription (and makes the requests); the
     * returned Disposable cancels it.
     */
    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            CompletableAction onComplete, Consumer<? super Subscription> onSubscribe) {
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        LambdaSubscriber<T> subscriber = new LambdaSubscriber<T>(onNext, onError, onComplete, onSubscribe);
        subscribe(subscriber);
        return subscriber;
    }

    /** Hands each signal to its callback; a failing callback cancels and ends the pass. */
    public static final class LambdaSubscriber<T> extends AtomicReference<Subscription>
            implements Subscriber2<T>, Subscription, Disposable {
        public final Consumer<? super T> onNext;
        public final Consumer<? super Throwable> onError;
        public final CompletableAction onComplete;
        public final Consumer<? super Subscription> onSubscribe;

        public LambdaSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                CompletableAction onComplete, Consumer<? super Subscription> onSubscribe) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.setOnce(this, s)) {
                try {
                    onSubscribe.accept(this);
                } catch (Throwable ex) {
                    CoroutineBuilders.throwIfFatal(ex);
                    s.cancel();
                    onError(ex);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                try {
                    onNext.accept(t);
                } catch (Throwable e) {
                    CoroutineBuilders.throwIfFatal(e);
                    get().cancel();
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (get() != ObjectsUtil.CANCELLED) {
                lazySet(ObjectsUtil.CANCELLED);
                try {
                    onError.accept(t);
                } catch (Throwable e) {
                    CoroutineBuilders.throwIfFatal(e);
                    CoroutineBuilders.onError(e);
                }
            } else {
                CoroutineBuilders.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (get() != ObjectsUtil.CANCELLED) {
                lazySet(ObjectsUtil.CANCELLED);
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    CoroutineBuilders.throwIfFatal(e);
                    CoroutineBuilders.onError(e);
                }
            }
        }

        @Override
        public void request(long n) {
            get().request(n);
        }

        @Override
        public void cancel() {
            ObjectsUtil.cancel(this);
        }

        @Override
        public void dispose() {
            cancel();
        }

        @Override
        public boolean isDisposed() {
            return get() == ObjectsUtil.CANCELLED;
        }
    }

    /** Does the work of one pass for a subscriber that is known to be non-null. */
    protected abstract void subscribeActual(Subscriber2<? super T> subscriber);
}
