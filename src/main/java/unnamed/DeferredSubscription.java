/*
 * Bridges a single-result source to a downstream subscriber, using the inherited atomic long as
 * request count and completion marker together.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class DeferredSubscription<T, R> extends AtomicLong
        implements ResultListener2<T>, Subscription {

    public Subscription upstream;
    public R value;
    public long produced;
    public final Subscriber2<? super R> downstream;

    public DeferredSubscription(Subscriber2<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void request(long requested) {
        if (ObjectsUtil.validate(requested)) {
            while (true) {
                long c = get();
                // The sign bit marks completion, and the remaining bits count outstanding
                // requests.
                if ((c & Long.MIN_VALUE) != 0) {
                    // Already completed: deliver the held value on the first request.
                    if (compareAndSet(Long.MIN_VALUE, Long.MIN_VALUE + 1)) {
                        downstream.onNext(value);
                        downstream.onComplete();
                    }
                    return;
                }
                // A failed compare-and-set means another thread changed the count, so the loop
                // rereads and retries; addCapped merges the new demand into the old count.
                if (compareAndSet(c, CoroutineBuilders.addCapped(c, requested))) {
                    break;
                }
            }
            // Demand is passed upstream only after it has been recorded locally.
            upstream.request(requested);
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // The upstream is stored, and this object handed downstream, only when
        // ObjectsUtil.validate accepts the pair.
        if (ObjectsUtil.validate(upstream, subscription)) {
            upstream = subscription;
            downstream.onSubscribe(this);
        }
    }
}
