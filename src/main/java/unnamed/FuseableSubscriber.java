/*
 * Relays an upstream subscription to a downstream MatchPredicate, passing request and cancel
 * upward and terminal signals downward. onSubscribe stores the subscription and, when it is also a
 * Subscriber3, keeps it as the queue used by clear, isEmpty and requestFusion, before passing
 * itself downstream. The done flag lets only the first onComplete or onError through.
 */
package unnamed;

public abstract class FuseableSubscriber<T, R> implements MatchPredicate<T>, Subscriber3<R> {
    public final MatchPredicate<? super R> downstream;
    public boolean done;
    /** The subscription. */
    public Subscription subscription;
    /**
     * The queue-subscription to support fusion.
     */
    public Subscriber3<T> queue;
    /**
     * Indicates the source fused mode to use.
     */
    public int sourceMode;

    public FuseableSubscriber(MatchPredicate<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;

            downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal signal goes to reportUndeliverable instead of downstream.
        if (done) {
            CoroutineBuilders.reportUndeliverable(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    /**
     * Upstream is cancelled before the error is sent on, and throwIfFatal runs before either.
     */
    public final void failAndCancel(Throwable ex) {
        CoroutineBuilders.throwIfFatal(ex);
        subscription.cancel();
        onError(ex);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }

    @Override
    public void clear() {
        // clear and isEmpty need the upstream to have been a Subscriber3; otherwise queue is null.
        queue.clear();
    }

    /**
     * Asks the upstream queue for a fusion mode unless bit 4 is set in the
     * requested mode, and remembers a non-zero result.
     */
    public final int requestFusion(int mode) {
        Subscriber3<T> qs = queue;
        if (qs != null) {
            if ((mode & 4) == 0) {
                int fusedMode = qs.resolveIndex(mode);
                if (fusedMode != 0) {
                    sourceMode = fusedMode;
                }
                return fusedMode;
            }
        }
        return 0;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (ObjectsUtil.validate(this.subscription, s)) {
            this.subscription = s;

            if (s instanceof Subscriber3) {
                queue = (Subscriber3<T>) s;
            }

            // Downstream is told last, so a requestFusion call made from its onSubscribe already
            // sees the queue.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void request(long n) {
        subscription.request(n);
    }

    @Override
    public final boolean offer(R value) {
        // Items may only be taken out through this wrapper; offering into it always throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

}
