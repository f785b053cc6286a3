/*
 * Maps each upstream item to a SingleSource, subscribes to all of them at once, and passes their
 * successes downstream in the order they finish. The sequence ends when upstream has terminated
 * and every inner source has finished. The main observer counts pending work in `active`, keeps
 * live inner subscriptions in a composite set, and gathers errors in an ErrorHolder. Its own
 * AtomicInteger value is a work-in-progress counter, so only one thread emits at a time. A value
 * that arrives while another thread is emitting goes into a lazily created queue, which drainLoop
 * empties later.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapSingleOperator<T, R> extends BaseHolder2<T, R> {

    public final ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper;

    /**
     * When false, the first recorded error cancels the other sources and is emitted at the next
     * drain. When true, errors are collected and reported only after all sources have finished.
     */
    public final boolean delayErrors;

    public FlatMapSingleOperator(Source<T> source, ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> s) {
        // Each subscriber gets a fresh main observer, so counters, queue and errors are never
        // shared between subscriptions.
        holder.subscribe(new FlatMapSingleMainObserver<T, R>(s, mapper, delayErrors));
    }

    /**
     * The inherited integer is the emission counter. 0 means no thread is emitting; the thread
     * that moves it from 0 emits, and any other thread only increments it to signal missed work.
     */
    public static final class FlatMapSingleMainObserver<T, R> extends AtomicInteger
            implements ResultObserver<T>, Disposable {

        public final ResultObserver<? super R> downstream;

        public final ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper;

        public final boolean delayErrors;

        public final CompositeDisposable2 set;

        public final ErrorHolder errors;

        /**
         * Starts at 1 to stand for upstream itself. Each mapped source adds 1, and each inner
         * success or error and each upstream termination subtracts 1, so 0 means nothing more can
         * arrive.
         */
        public final AtomicInteger active;

        /**
         * Stays null until a success cannot be emitted directly.
         */
        public final AtomicReference<SimpleQueue<R>> queue;

        public Disposable upstream;

        public volatile boolean disposed;

        public FlatMapSingleMainObserver(ResultObserver<? super R> actual,
                                         ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.set = new CompositeDisposable2();
            this.errors = new ErrorHolder();
            this.active = new AtomicInteger(1);
            this.queue = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream is stored, and this observer handed downstream as its Disposable, only
            // when validate accepts d.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            SingleSource<? extends R> source;

            try {
                Object o = mapper.apply(t);
                ObjectHelper.requireNonNull(o, "The mapper returned a null SingleSource");
                source = (SingleSource<? extends R>) o;
            } catch (Throwable ex) {
                CoroutineBuilders.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            // Incremented before subscribing, so a source that succeeds inside subscribe cannot
            // drive the count to 0 too early.
            active.getAndIncrement();

            InnerSuccessObserver inner = new InnerSuccessObserver();

            if (!disposed && set.add(inner)) {
                source.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Releases the count held for upstream.
            active.decrementAndGet();
            if (ErrorHelper.addThrowable(errors, e)) {
                if (!delayErrors) {
                    set.dispose();
                }
                drain();
            } else {
                // Reached when addThrowable returns false, meaning the error could not be
                // recorded.
                CoroutineBuilders.onUndeliverableError(e);
            }
        }

        @Override
        public void onComplete() {
            active.decrementAndGet();
            drain();
        }

        @Override
        public void dispose() {
            // Set first, so a running drain loop clears the queue and stops at its next check.
            disposed = true;
            upstream.dispose();
            set.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public void drain() {
            // Only the caller that moves the counter from 0 runs the loop. Every other caller's
            // increment makes the running loop take another pass.
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        public void drainLoop() {
            // Example: a caller moves the counter from 0 to 1 and two more drain calls raise it to
            // 3. At the first empty poll, addAndGet(-1) leaves 2, so the loop runs again with
            // missed=2; the next empty poll brings it to 0 and the loop exits.
            int missed = 1;
            ResultObserver<? super R> actual = downstream;
            AtomicReference<SimpleQueue<R>> qr = queue;

            for (; ; ) {

                if (disposed) {
                    SimpleQueue<R> q = qr.get();
                    if (q != null) {
                        q.clear();
                    }
                    return;
                }

                // Without delayErrors, a recorded error ends the stream at once and queued values
                // are discarded.
                if (!delayErrors) {
                    Throwable ex = errors.get();
                    if (ex != null) {
                        Throwable exc = ErrorHelper.terminate(errors);
                        SimpleQueue<R> q = queue.get();
                        if (q != null) {
                            q.clear();
                        }
                        actual.onError(exc);
                        return;
                    }
                }

                // Read before polling. Inner successes enqueue before they decrement active, so if
                // d is true and the poll is empty, no value can still be on its way.
                boolean d = active.get() == 0;
                R v;
                SimpleQueue<R> q = qr.get();
                if (q != null) {
                    v = q.poll();
                } else {
                    v = null;
                }

                boolean empty = v == null;

                if (d && empty) {
                    // With delayErrors, this is the only place the collected errors are reported.
                    Throwable ex = ErrorHelper.terminate(errors);
                    if (ex != null) {
                        actual.onError(ex);
                    } else {
                        actual.onComplete();
                    }
                    return;
                }

                if (empty) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    actual.onNext(v);
                }
            }
        }

        /**
         * Holds its own subscription through the AtomicReference it extends.
         */
        public final class InnerSuccessObserver extends AtomicReference<Disposable>
                implements SingleObserver2<R>, Disposable {

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R t) {
                // Removed first, so the set holds only sources that are still pending.
                set.delete(this);

                // Emit directly when no drain is in progress, otherwise queue the value for the drain loop
                if (FlatMapSingleMainObserver.this.get() == 0 && FlatMapSingleMainObserver.this.compareAndSet(0, 1)) {
                    // Fast path: emits directly while holding the emission counter at 1, with no
                    // queue involved.
                    downstream.onNext(t);

                    boolean d = active.decrementAndGet() == 0;
                    SimpleQueue<R> q = queue.get();

                    if (d && (q == null || q.isEmpty())) {
                        Throwable ex = ErrorHelper.terminate(errors);
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    // A nonzero result means other signals arrived during the emission, so this
                    // thread continues into drainLoop to handle them.
                    if (decrementAndGet() == 0) {
                        return;
                    }
                } else {
                    SimpleQueue<R> q;
                    // Creates the queue lazily; the compareAndSet means every thread ends up using
                    // one shared queue, and a thread that loses the race retries and reads the
                    // winner's queue.
                    do {
                        q = queue.get();
                        if (q != null) {
                            break;
                        }
                        q = new SimpleQueue<R>(Flowable.BUFFER_SIZE);
                        if (!queue.compareAndSet(null, q)) {
                            continue;
                        }
                        break;
                    } while (true);

                    // Locked because several inner sources can offer at the same time.
                    synchronized (q) {
                        q.offer(t);
                    }
                    // Decremented only after the offer, so a drain that sees active at 0 also sees
                    // this value in the queue.
                    active.decrementAndGet();
                    // If another thread holds the counter, that thread will pick up the queued
                    // value; otherwise this thread drains.
                    if (getAndIncrement() != 0) {
                        return;
                    }
                }

                drainLoop();
            }

            @Override
            public void onError(Throwable e) {
                set.delete(this);
                if (ErrorHelper.addThrowable(errors, e)) {
                    if (!delayErrors) {
                        // Without delayErrors, an inner error also cancels upstream and all other
                        // inner sources.
                        upstream.dispose();
                        set.dispose();
                    }
                    active.decrementAndGet();
                    drain();
                } else {
                    CoroutineBuilders.onUndeliverableError(e);
                }
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
