package unnamed;

/**
 * Base subscriber that forwards all regular Subscriber signals to the downstream
 * and can establish queue fusion with the upstream.
 */
public abstract class BasicFuseableSubscriber<T, R> implements ResultListener2<T>, Subscriber3<R> {
    /**
     * The downstream subscriber.
     */
    public final Subscriber2<? super R> downstream;
    /**
     * The upstream subscription.
     */
    public Subscription subscription;
    /**
     * The upstream fuseable.
     */
    public Subscriber3<T> queueSubscription;
    /**
     * Track termination state.
     */
    public boolean done;
    /**
     * Holds the established fusion mode.
     */
    public int sourceMode;

    /**
     * Construct a BasicFuseableSubscriber by wrapping the given subscriber actual.
     *
     * @param actual the subscriber to wrap
     */
    public BasicFuseableSubscriber(Subscriber2<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    public void onComplete() {
        // done makes terminal signals one-shot, so a late onComplete is dropped.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // An error after termination goes to the global handler, because the downstream must not
        // see a second terminal signal.
        if (done) {
            AsyncTasks.onUnhandledError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    /**
     * Fail with the given Throwable.
     *
     * @param t the throwable to signal
     */
    public final void fail(Throwable t) {
        // Fatal errors are rethrown first. Otherwise the upstream is cancelled before the
        // downstream is told of the error.
        AsyncTasks.throwIfFatal(t);
        subscription.cancel();
        onError(t);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    /**
     * Requests the given fusion mode from the upstream unless the boundary flag (4)
     * is set, and remembers a non-zero established mode.
     *
     * @param mode the fusion mode requested by the downstream
     * @return the established fusion mode, or 0 if none
     */
    public final int requestFusion(int mode) {
        Subscriber3<T> qs = this.queueSubscription;
        // queueSubscription is null when the upstream is not fuseable, and fusion then returns 0.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.resolveIndex(mode);
            if (m != 0) {
                this.sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // validate rejects a second subscription. Fields are set before onSubscribe, so the
        // downstream can request or fuse from inside that call.
        if (ObjectsUtil.validate(this.subscription, s)) {
            this.subscription = s;
            if (s instanceof Subscriber3) {
                this.queueSubscription = (Subscriber3<T>) s;
            }

            downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public void request(long n) {
        subscription.request(n);
    }

    @Override
    public final boolean offer(R e) {
        // In fused mode values are only pulled from upstream, so offering into this subscriber is
        // not supported.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
