/*
 * Re-emits an upstream source's items and terminal events to a downstream observer on a Scheduler
 * worker. Signals are queued, or read from a fused upstream queue, and a counter lets only one
 * drain run on the worker at a time. run() either delivers the items itself or, when downstream
 * fused, signals it to poll. delayError decides whether an error waits until queued items are
 * delivered.
 */
package unnamed;

public final class ObservableObserveOn<T> extends BaseHolder2<T, T> {
    public final Scheduler scheduler;
    public final boolean delayError;
    public final int bufferSize;
    public ObservableObserveOn(Source<T> source, Scheduler scheduler,
            boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }
    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        // A trampoline scheduler skips the worker and queue and subscribes downstream directly.
        if (scheduler instanceof TrampolineScheduler) {
            Source<T> src = this.holder;
            src.subscribe(observer);
        } else {
            Scheduler.Worker2 worker = scheduler.createWorker();
            ObserveOnObserver<T> o =
                        new ObserveOnObserver<>(observer, worker, delayError, bufferSize);
            Source<T> src = this.holder;
            src.subscribe(o);
        }
    }
    /**
     * The inherited counter (getAndIncrement/addAndGet) counts pending drain requests; the same
     * object also serves as the queue that a fused downstream polls.
     */
    public static final class ObserveOnObserver<T> extends AtomicQueue<T>
            implements ResultObserver<T>, Runnable {
        public final boolean delayError;
        public final ResultObserver<? super T> downstream;
        public final int bufferSize;
        /**
         * Either the fused upstream queue or a SimpleQueue sized by bufferSize; set in
         * onSubscribe, which must come before any other signal.
         */
        public Queue2<T> queue;
        public Disposable upstream;
        public Throwable error;
        public volatile boolean disposed;
        public volatile boolean done;
        public boolean outputFused;
        /**
         * 0 when upstream is not fused, 1 for synchronous and 2 for asynchronous fusion.
         */
        public int sourceMode;
        public final Scheduler.Worker2 worker;

        @Override
        public void run() {
            if (outputFused) {
                drainFused();
            } else {
                drainNormal();
            }
        }

        public ObserveOnObserver(ResultObserver<? super T> downstream, Scheduler.Worker2 worker, boolean delayError,
                int bufferSize) {
            this.downstream = downstream;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(Disposable f) {
            if (DisposableHelper.validate(this.upstream, f)) {
                this.upstream = f;
                if (f instanceof QueueDisposable) {
                    QueueDisposable<T> qd = (QueueDisposable<T>) f;
                    // The returned mode picks the path: 1 and 2 adopt the upstream as the queue,
                    // and any other value falls through to a private SimpleQueue.
                    int m = qd.requestFusion(7);
                    // synchronous fusion
                    if (m == 1) {
                        this.sourceMode = m;
                        this.queue = qd;
                        // The fused queue already holds every item, so done is set at once and a
                        // drain is scheduled now; because done is true, onNext and onComplete are
                        // then ignored.
                        this.done = true;
                        this.downstream.onSubscribe(this);
                        this.schedule();
                        return;
                    }

                    // asynchronous fusion
                    if (m == 2) {
                        this.sourceMode = m;
                        this.queue = qd;
                        // Upstream fills qd itself, which is why onNext skips offer in mode 2 and
                        // only schedules a drain.
                        this.downstream.onSubscribe(this);
                        return;
                    }
                }

                this.queue = new SimpleQueue<>(this.bufferSize);
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                if (this.sourceMode != 2) {
                    this.queue.offer(t);
                }

                this.schedule();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                // Any error after done, including every error in synchronous mode, goes to
                // CoroutineBuilders.onError instead of downstream.
                CoroutineBuilders.onError(t);
            } else {
                this.error = t;
                this.done = true;
                this.schedule();
            }
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.schedule();
            }
        }

        @Override
        public void dispose() {
            if (!this.disposed) {
                this.disposed = true;
                this.upstream.dispose();
                this.worker.dispose();
                // Clears here only if no drain holds the counter; otherwise the running drain sees
                // disposed in checkTerminated and clears. The increment is never undone, so later
                // schedule() calls start no drain.
                if (!this.outputFused && this.getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        public void schedule() {
            // Only the change from 0 to 1 schedules run. Example: three onNext calls before the
            // worker starts leave the counter at 3; the drain empties the queue, subtracts 1
            // (counter 2), finds nothing more, subtracts 2 and exits at 0.
            if (this.getAndIncrement() == 0) {
                this.worker.schedule(this);
            }

        }

        void drainNormal() {
            int missed = 1;
            Queue2<T> q = this.queue;
            ResultObserver<? super T> a = this.downstream;

            // done is read before poll, so done together with an empty poll means the last item
            // was already delivered.
            while (!this.checkTerminated(this.done, q.isEmpty(), a)) {
                while (true) {
                    boolean d = this.done;

                    boolean empty;
                    T v;
                    try {
                        v = q.poll();
                        empty = v == null;
                    } catch (Throwable ex) {
                        // A failing poll ends the stream: upstream is disposed, the queue cleared,
                        // and the error delivered instead of any remaining items.
                        CoroutineBuilders.throwIfFatal(ex);
                        this.disposed = true;
                        this.upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        this.worker.dispose();
                        return;
                    }

                    if (this.checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        missed = this.addAndGet(-missed);
                        if (missed == 0) {
                            return;
                        }
                        break;
                    }

                    a.onNext(v);
                }
            }
        }

        /**
         * A fused downstream reads items through poll(), so onNext(null) only signals that data
         * may be available.
         */
        void drainFused() {
            int missed = 1;

            while(!this.disposed) {
                boolean d = this.done;
                Throwable ex = this.error;
                // Without delayError, an error ends the stream before the next wake-up; with
                // delayError, it is delivered after the final wake-up below.
                if (!this.delayError && d && ex != null) {
                    this.disposed = true;
                    this.downstream.onError(this.error);
                    this.worker.dispose();
                    return;
                }

                this.downstream.onNext(null);
                if (d) {
                    this.disposed = true;
                    ex = this.error;
                    if (ex != null) {
                        this.downstream.onError(ex);
                    } else {
                        this.downstream.onComplete();
                    }

                    this.worker.dispose();
                    return;
                }

                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }

        }

        /**
         * Returns true once the stream is over and delivers the ending. If disposed, it clears and
         * stops. With delayError, it finishes only when empty. Without it, a stored error ends at
         * once and drops queued items, while completion waits until the queue is empty.
         */
        public boolean checkTerminated(boolean d, boolean empty, ResultObserver<? super T> a) {
            if (this.disposed) {
                this.queue.clear();
                return true;
            } else {
                if (d) {
                    Throwable e = this.error;
                    if (this.delayError) {
                        if (empty) {
                            this.disposed = true;
                            if (e != null) {
                                a.onError(e);
                            } else {
                                a.onComplete();
                            }

                            this.worker.dispose();
                            return true;
                        }
                    } else {
                        if (e != null) {
                            this.disposed = true;
                            queue.clear();
                            a.onError(e);
                            worker.dispose();
                            return true;
                        }

                        if (empty) {
                            this.disposed = true;
                            a.onComplete();
                            this.worker.dispose();
                            return true;
                        }
                    }
                }

                return false;
            }
        }

        @Override
        public void clear() {
            this.queue.clear();
        }

        @Override
        public T poll() throws Exception {
            return this.queue.poll();
        }

        @Override
        public boolean isEmpty() {
            return this.queue.isEmpty();
        }

        @Override
        public int requestFusion(int requestedMode) {
            // only asynchronous output fusion is offered
            if ((requestedMode & 2) != 0) {
                this.outputFused = true;
                return 2;
            }

            return 0;
        }
    }
}
