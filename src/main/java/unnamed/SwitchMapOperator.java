/*
 * SwitchSubscriber maps every upstream item to an inner flowable and subscribes a fresh Inner to
 * it, cancelling the previous one first. Each Inner reports back through innerNext, innerComplete
 * and innerError, and reports from an Inner that is no longer current are ignored. Downstream
 * demand is kept in requested and carries over from one inner to the next. Downstream completes
 * only after upstream has completed and no inner is still running.
 */
package unnamed;

/**
 * Maps each item to an inner flowable and passes on only the items of the latest one: a new item
 * cancels the inner flowable of the one before.
 */
public final class SwitchMapOperator<T, R> extends AbstractFlowableWithUpstream<T, R> {
    public final ApplyFunction<? super T, ? extends Flow2<? extends R>> mapper;

    public SwitchMapOperator(Flowable<T> source, ApplyFunction<? super T, ? extends Flow2<? extends R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber2<? super R> s) {
        source.subscribe(new SwitchSubscriber<T, R>(s, mapper));
    }

    public static final class SwitchSubscriber<T, R> implements Subscriber2<T>, Subscription {
        public final Subscriber2<? super R> downstream;
        public final ApplyFunction<? super T, ? extends Flow2<? extends R>> mapper;
        public Subscription upstream;
        /**
         * The only Inner whose items go downstream; null before the first item, after an inner
         * completes and after termination.
         */
        public Inner<R> current;
        public long requested;
        public boolean upstreamDone;
        /**
         * Set once a terminal signal has gone downstream or on cancel; later items and completions
         * are then dropped.
         */
        public boolean done;

        public SwitchSubscriber(Subscriber2<? super R> downstream, ApplyFunction<? super T, ? extends Flow2<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
            downstream.onSubscribe(this);
            // Upstream is unbounded because its items are never buffered: each one only replaces
            // the inner, so demand throttles inner items alone.
            subscription.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T item) {
            Flow2<? extends R> inner;
            try {
                inner = mapper.apply(item);
                Preconditions3.requireNonNull(inner, "The publisher returned is null");
            } catch (Throwable e) {
                upstream.cancel();
                onError(e);
                return;
            }
            Inner<R> next = new Inner<>(this);
            Inner<R> previous;
            // Swapping under the lock makes innerNext reject the old inner's items before that
            // inner is cancelled.
            synchronized (this) {
                if (done) {
                    return;
                }
                previous = current;
                current = next;
            }
            if (previous != null) {
                previous.cancel();
            }
            // Subscribing last lets the new inner emit synchronously, since innerNext already sees
            // it as current.
            inner.subscribe(next);
        }

        @Override
        public void onError(Throwable error) {
            Inner<R> inner;
            synchronized (this) {
                if (done) {
                    // A second terminal error must not reach downstream, so it is reported aside.
                    CoroutineBuilders.reportError(error);
                    return;
                }
                done = true;
                inner = current;
                current = null;
            }
            if (inner != null) {
                inner.cancel();
            }
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            boolean complete;
            synchronized (this) {
                upstreamDone = true;
                // An active inner delays completion: if upstream completes while inner B runs,
                // nothing is sent until B completes and innerComplete sees upstreamDone.
                complete = !done && current == null;
                done |= complete;
            }
            if (complete) {
                downstream.onComplete();
            }
        }

        public void innerNext(Inner<R> inner, R item) {
            synchronized (this) {
                if (done || inner != current) {
                    return;
                }
                // Without demand the item is parked, replacing any parked one: with requested 0,
                // items A then B leave only B, and request(1) delivers B.
                if (requested == 0) {
                    inner.pending = item;
                    return;
                }
                requested--;
                downstream.onNext(item);
            }
        }

        public void innerComplete(Inner<R> inner) {
            boolean complete;
            synchronized (this) {
                if (inner != current) {
                    return;
                }
                if (inner.pending != null) {
                    // Finished once its waiting item is taken (see request).
                    inner.done = true;
                    return;
                }
                current = null;
                complete = upstreamDone && !done;
                done |= complete;
            }
            if (complete) {
                downstream.onComplete();
            }
        }

        public void innerError(Inner<R> inner, Throwable error) {
            synchronized (this) {
                if (inner != current) {
                    CoroutineBuilders.reportError(error);
                    return;
                }
            }
            // An error from the current inner ends everything: upstream is cancelled, and onError
            // cancels this inner and signals downstream.
            upstream.cancel();
            onError(error);
        }

        @Override
        public void request(long n) {
            synchronized (this) {
                requested = CoroutineBuilders.addCapped(requested, n);
                Inner<R> inner = current;
                if (inner != null && inner.pending != null && requested > 0 && !done) {
                    R item = inner.pending;
                    inner.pending = null;
                    requested--;
                    downstream.onNext(item);
                    // An inner that completed while its item was parked finishes now, which may
                    // complete downstream.
                    if (inner.done) {
                        innerComplete(inner);
                    }
                }
            }
        }

        @Override
        public void cancel() {
            Inner<R> inner;
            synchronized (this) {
                done = true;
                inner = current;
                current = null;
            }
            upstream.cancel();
            if (inner != null) {
                inner.cancel();
            }
        }
    }

    /** The subscriber of one inner flowable; the newest item waits in pending without demand. */
    public static final class Inner<R> implements Subscriber2<R> {
        public final SwitchSubscriber<?, R> parent;
        public Subscription subscription;
        public boolean cancelled;
        public boolean done;
        public R pending;

        public Inner(SwitchSubscriber<?, R> parent) {
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Subscription s) {
            boolean cancelNow;
            synchronized (this) {
                subscription = s;
                // cancel can arrive before the subscription does; the flag, read under this lock,
                // makes that late subscription cancel at once.
                cancelNow = cancelled;
            }
            if (cancelNow) {
                s.cancel();
            } else {
                // Demand is enforced by the parent, which keeps at most one undelivered item per
                // inner.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(R item) {
            parent.innerNext(this, item);
        }

        @Override
        public void onError(Throwable error) {
            parent.innerError(this, error);
        }

        @Override
        public void onComplete() {
            parent.innerComplete(this);
        }

        public void cancel() {
            Subscription s;
            synchronized (this) {
                cancelled = true;
                s = subscription;
            }
            if (s != null) {
                s.cancel();
            }
        }
    }
}
