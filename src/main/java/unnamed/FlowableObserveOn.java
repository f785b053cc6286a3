/*
 * Re-emits an upstream Flowable's signals on a Scheduler worker while honouring downstream demand.
 * subscribeActual creates one worker per subscriber and picks the conditional subscriber when the
 * downstream is a MatchPredicate. Upstream signals and downstream requests only bump the
 * subscriber's atomic counter. The caller that moves the counter up from 0 schedules run on the
 * worker, so drains never overlap, and signals raised during a drain are picked up by its missed
 * loop. run picks a drain by fusion state; the normal drain and poll ask upstream for more after
 * limit items.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class FlowableObserveOn<T> extends AbstractFlowableWithUpstream<T, T> {

    public final Scheduler scheduler;

    public final boolean delayError;

    /**
     * Queue capacity and initial upstream request for each subscriber, passed on as prefetch.
     */
    public final int bufferSize;

    public FlowableObserveOn(Flowable<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> s) {
        Scheduler.Worker2 w = scheduler.createWorker();

        if (s instanceof MatchPredicate) {
            source.subscribe(new ObserveOnConditionalSubscriber<T>(
                    (MatchPredicate<? super T>)s, w, delayError, bufferSize));
        } else {
            source.subscribe(new ObserveOnSubscriber<T>(s, w, delayError, bufferSize));
        }
    }

    /**
     * Shared state and signal handling for both subscribers. The inherited counter
     * (getAndIncrement, get, addAndGet) is the work-in-progress count that serializes drains and
     * cancel's queue clearing.
     */
    public static abstract class BaseObserveOnSubscriber<T>
            extends AtomicSubscriptionBase<T>
            implements ResultListener2<T>, Runnable {

        public final Scheduler.Worker2 worker;
        public final boolean delayError;
        public final int prefetch;
        public final AtomicLong requested;
        /**
         * Replenishment threshold, three quarters of prefetch rounded up: prefetch 128 gives 128 -
         * 32 = 96, and prefetch 3 gives 3 - 0 = 3.
         */
        public final int limit;

        /**
         * Either a SpscQueue sized prefetch or, when fused, the upstream itself; it is set in
         * onSubscribe.
         */
        public Queue2<T> queue;

        public Subscription upstream;

        /**
         * Written before the volatile done is set, so a drain that reads done as true also sees
         * the error.
         */
        public Throwable error;
        public volatile boolean done;

        public volatile boolean cancelled;

        /**
         * 0 means this subscriber's own queue. 1 means the upstream is polled directly and is
         * already complete, so done is set at subscribe. 2 means the upstream holds the items and
         * onNext only signals that more exist.
         */
        public int fusionMode;

        /**
         * Set when the downstream accepted mode 2 from resolveIndex; run then only signals, and
         * the downstream calls poll itself.
         */
        public boolean outputFused;

        /**
         * Carries the drain's emitted count from one run to the next; in poll it counts the items
         * taken since the last upstream request.
         */
        public long consumedIndex;

        public BaseObserveOnSubscriber(Scheduler.Worker2 worker, boolean delayError, int prefetch) {
            this.worker = worker;
            this.delayError = delayError;
            this.prefetch = prefetch;
            this.requested = new AtomicLong();
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public final void onComplete() {
            // Repeated completions are ignored.
            if (!done) {
                done = true;
                trySchedule();
            }
        }

        @Override
        public final void onError(Throwable t) {
            // A second terminal event cannot be delivered downstream, so it goes to reportError
            // instead.
            if (done) {
                CoroutineBuilders.reportError(t);
                return;
            }
            error = t;
            done = true;
            trySchedule();
        }

        @Override
        public final void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            upstream.cancel();
            worker.dispose();

            if (!outputFused) {
                // The queue is cleared here only if no drain is running; otherwise the running
                // drain sees cancelled in checkTerminated and clears it there. When output is
                // fused, the downstream owns the queue and clears it through clear.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public final void clear() {
            queue.clear();
        }

        /**
         * d is done as read before the poll that produced empty. Returns true once a terminal
         * event has been sent or cancellation seen, and sets cancelled so later drains stop early.
         * Example: delayError is false, three items are queued and an error arrives: the items are
         * dropped and onError is sent now. With delayError true, the three items are emitted first
         * and the error follows once the queue is empty.
         */
        public final boolean checkTerminated(boolean d, boolean empty, Subscriber2<?> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                if (delayError) {
                    if (empty) {
                        cancelled = true;
                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        cancelled = true;
                        queue.clear();
                        a.onError(e);
                        worker.dispose();
                        return true;
                    } else
                    if (empty) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }
            // In mode 2 the item lives in the upstream queue, so t is ignored and only a drain is
            // triggered.
            if (fusionMode == 2) {
                trySchedule();
                return;
            }
            // A full queue means upstream sent more than was requested. Upstream is cancelled and
            // the overflow becomes the terminal error, which the drain delivers.
            if (!queue.offer(t)) {
                upstream.cancel();
                error = new MissingBackpressureException("Queue is full?!");
                done = true;
            }
            trySchedule();
        }

        @Override
        public final int resolveIndex(int requestedFusionMode) {
            // Only bit 2 is accepted. A request of 3 gets 2, while a request of 1 gets 0 and the
            // downstream keeps receiving items through onNext.
            if ((requestedFusionMode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }

        @Override
        public final boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public final void request(long n) {
            // A valid amount is added to requested and a drain is triggered to use the new demand.
            if (ObjectsUtil.validate(n)) {
                CoroutineBuilders.addRequested(requested, n);
                trySchedule();
            }
        }

        public final void trySchedule() {
            // A non-zero previous count means a drain is already scheduled or running and will
            // notice the increment, so only the caller that moved the counter up from 0 schedules.
            if (getAndIncrement() != 0) {
                return;
            }

            worker.schedule(this);
        }

        @Override
        public final void run() {
            // Output fusion is checked first because the downstream then polls the items itself
            // instead of receiving them.
            if (outputFused) {
                drainFusedOutput();
            } else
            if (fusionMode == 1) {
                drainAsync();
            } else {
                drainNormal();
            }
        }

        public abstract void drainFusedOutput();
        public abstract void drainAsync();
        public abstract void drainNormal();
    }

    public static final class ObserveOnSubscriber<T> extends BaseObserveOnSubscriber<T> implements ResultListener2<T> {
        public final Subscriber2<? super T> actual;
        public ObserveOnSubscriber(Subscriber2<? super T> actual, Scheduler.Worker2 worker, boolean delayError, int prefetch) {
            super(worker, delayError, prefetch);
            this.actual = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Proceeds only when validate accepts s as the subscription to keep.
            if (ObjectsUtil.validate(this.upstream, s)) {
                this.upstream = s;

                if (s instanceof Subscriber3) {
                    IndexedSource<T> f = (Subscriber3<T>) s;

                    // Asks the upstream for fusion with mask 7; any answer other than 1 or 2 falls
                    // through to an own queue.
                    int m = f.resolveIndex(7);
                    if (m == 1) {
                        fusionMode = 1;
                        queue = f;
                        // A mode 1 source already holds all its items, so done is set and nothing
                        // is ever requested from it.
                        done = true;

                        actual.onSubscribe(this);
                        return;
                    } else
                    if (m == 2) {
                        fusionMode = 2;
                        queue = f;

                        actual.onSubscribe(this);

                        s.request(prefetch);
                        return;
                    }
                }
                // actual.onSubscribe runs before the first request, so the downstream holds the
                // subscription before any onNext can arrive.
                queue = new SpscQueue<T>(prefetch);

                actual.onSubscribe(this);

                s.request(prefetch);
            }
        }

        @Override
        public void drainNormal() {
            int missed = 1;

            final Subscriber2<? super T> a = actual;
            final Queue2<T> q = queue;
            long emitted = consumedIndex;

            for (;;) {
                long requests = requested.get();

                while (emitted != requests) {
                    // done is read before poll. If it was already true and poll still returns
                    // null, no item can still arrive, so completion is never sent early.
                    boolean d = done;
                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        CoroutineBuilders.throwIfFatal(ex);
                        cancelled = true;
                        upstream.cancel();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);

                    emitted++;
                    if (emitted == limit) {
                        // Unbounded demand (Long.MAX_VALUE) is not reduced. Example with limit 96
                        // and 200 requested: after 96 items, requested drops to 104, upstream is
                        // asked for 96 more and emitted restarts at 0.
                        if (requests != Long.MAX_VALUE) {
                            requests = requested.addAndGet(-emitted);
                        }
                        upstream.request(emitted);
                        emitted = 0L;
                    }
                }

                // With demand used up, termination is still checked, so completion or an error is
                // sent without waiting for another request.
                if (emitted == requests) {
                    if (checkTerminated(done, q.isEmpty(), a)) {
                        return;
                    }
                }

                // If no signal arrived during this pass, the counter still equals missed, so
                // subtracting it gives 0 and the drain exits. Example: missed is 1 and two signals
                // arrive, making the counter 3. w is then 3, so the loop runs again with missed 3,
                // and the next subtraction reaches 0.
                int w = get();
                if (missed == w) {
                    consumedIndex = emitted;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        @Override
        public void drainFusedOutput() {
            int missed = 1;

            for (;;) {
                if (cancelled) {
                    return;
                }

                boolean d = done;
                // onNext(null) only tells the downstream to poll. done is read before it, so the
                // terminal event follows a signal sent after all items were queued.
                actual.onNext(null);

                if (d) {
                    cancelled = true;
                    Throwable ex = error;
                    if (ex != null) {
                        actual.onError(ex);
                    } else {
                        actual.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Used for mode 1: the upstream is polled directly, and a null means it is exhausted, so
         * completion is sent at once and nothing is requested from upstream.
         */
        @Override
        public void drainAsync() {
            int missed = 1;

            final Subscriber2<? super T> a = actual;
            final Queue2<T> q = queue;
            long emitted = consumedIndex;

            for (;;) {
                long requests = requested.get();

                while (emitted != requests) {

                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        CoroutineBuilders.throwIfFatal(ex);
                        cancelled = true;
                        upstream.cancel();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    if (cancelled) {
                        return;
                    }

                    if (v == null) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return;
                    }

                    a.onNext(v);

                    emitted++;
                }

                if (emitted == requests) {
                    if (cancelled) {
                        return;
                    }

                    if (q.isEmpty()) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return;
                    }
                }

                int w = get();
                if (missed == w) {
                    consumedIndex = emitted;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        /**
         * Called by an output-fused downstream. Outside mode 1, each time limit items have been
         * taken, upstream is asked for limit more, with the count kept in consumedIndex.
         */
        @Override
        public T poll() throws Exception {
            T ostensibleResult = queue.poll();

            int ostensibleFusionMode = fusionMode;

            if (ostensibleResult != null) {
                if (ostensibleFusionMode != 1) {
                    long look = this.consumedIndex + 1;
                    if (look == limit) {
                        this.consumedIndex = 0L;
                        upstream.request(look);
                    } else {
                        this.consumedIndex = look;
                    }
                }
            }

            return ostensibleResult;
        }
    }

    public static final class ObserveOnConditionalSubscriber<T> extends BaseObserveOnSubscriber<T> {
        public final MatchPredicate<? super T> actual;
        /**
         * Items polled since the last upstream request; drainNormal and poll both use it.
         */
        public long consumed;

        public ObserveOnConditionalSubscriber(MatchPredicate<? super T> actual, Scheduler.Worker2 worker, boolean delayError, int prefetch) {
            super(worker, delayError, prefetch);
            this.actual = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.validate(upstream, s)) {
                this.upstream = s;

                if (s instanceof Subscriber3) {
                    IndexedSource<T> f = (Subscriber3<T>) s;

                    int m = f.resolveIndex(7);
                    if (m == 1) {
                        fusionMode = 1;
                        queue = f;
                        done = true;

                        actual.onSubscribe(this);
                        return;
                    } else
                    if (m == 2) {
                        fusionMode = 2;
                        queue = f;

                        actual.onSubscribe(this);

                        s.request(prefetch);
                        return;
                    }
                }
                queue = new SpscQueue<T>(prefetch);

                actual.onSubscribe(this);

                s.request(prefetch);
            }
        }

        @Override
        public void drainNormal() {
            int missed = 1;

            final MatchPredicate<? super T> a = actual;
            final Queue2<T> q = queue;
            long emitted = consumedIndex;
            long polled = consumed;

            for (;;) {
                // Unlike ObserveOnSubscriber, requested is never reduced here; emitted stays a
                // running total that is compared with the running total of requests.
                long requests = requested.get();

                while (emitted != requests) {
                    boolean d = done;
                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        CoroutineBuilders.throwIfFatal(ex);
                        cancelled = true;
                        upstream.cancel();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    // Only items the downstream accepts through matches count against demand,
                    // while polled counts every item so that upstream is replenished.
                    if (a.matches(v)) {
                        emitted++;
                    }

                    polled++;

                    if (polled == limit) {
                        upstream.request(polled);
                        polled = 0L;
                    }
                }

                if (emitted == requests) {
                    if (checkTerminated(done, q.isEmpty(), a)) {
                        return;
                    }
                }

                int w = get();
                if (missed == w) {
                    consumedIndex = emitted;
                    consumed = polled;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        @Override
        public void drainFusedOutput() {
            int missed = 1;

            for (;;) {
                if (cancelled) {
                    return;
                }

                boolean d = done;
                actual.onNext(null);

                if (d) {
                    cancelled = true;
                    Throwable ex = error;
                    if (ex != null) {
                        actual.onError(ex);
                    } else {
                        actual.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void drainAsync() {
            int missed = 1;

            final MatchPredicate<? super T> a = actual;
            final Queue2<T> q = queue;
            long emitted = consumedIndex;

            for (;;) {
                long requests = requested.get();

                while (emitted != requests) {

                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        CoroutineBuilders.throwIfFatal(ex);
                        cancelled = true;
                        upstream.cancel();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    if (cancelled) {
                        return;
                    }

                    if (v == null) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return;
                    }

                    if (a.matches(v)) {
                        emitted++;
                    }
                }

                if (emitted == requests) {
                    if (cancelled) {
                        return;
                    }

                    if (q.isEmpty()) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return;
                    }
                }

                int w = get();
                if (missed == w) {
                    consumedIndex = emitted;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        /**
         * Works like the other subscriber's poll, but keeps its count in consumed.
         */
        @Override
        public T poll() throws Exception {
            T ostensibleResult = queue.poll();

            int ostensibleFusionMode = fusionMode;

            if (ostensibleResult != null) {
                if (ostensibleFusionMode != 1) {
                    long look = consumed + 1;
                    if (look == limit) {
                        consumed = 0L;
                        upstream.request(look);
                    } else {
                        consumed = look;
                    }
                }
            }

            return ostensibleResult;
        }
    }
}
