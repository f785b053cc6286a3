/*
 * Subscriber that, for each value it receives, subscribes the parent to the downstream flow again,
 * and ends the parent when its own source errors or completes. Requests made before the upstream
 * subscription arrives are kept in requested and passed on once it is set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class WindowSubscriber<T, U> extends AtomicInteger
        implements ResultListener2<Object>, Subscription {

    public final Flow2<T> downstream;
    public final AtomicReference<Subscription> upstream;

    public final AtomicLong requested;
    public ItemCountingSubscriber<T, U> parent;

    public WindowSubscriber(Flow2<T> downstream) {
        this.downstream = downstream;
        this.upstream = new AtomicReference<>();
        this.requested = new AtomicLong();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        ObjectsUtil.deferredSetOnce(upstream, requested, subscription);
    }

    @Override
    public void onNext(Object value) {
        // Only the caller that raises the counter from zero runs the loop, resubscribing once for
        // each onNext that arrived in the meantime, so subscribe never runs in parallel; a
        // cancelled upstream stops the loop.
        if (getAndIncrement() == 0) {
            do {
                if (upstream.get() == ObjectsUtil.CANCELLED) {
                    return;
                }
                downstream.subscribe(parent);
            } while (decrementAndGet() != 0);
        }
    }

    @Override
    public void onError(Throwable ex) {
        // The parent is cancelled before the error is passed on to its downstream.
        parent.cancel();
        parent.downstream.onError(ex);
    }

    @Override
    public void onComplete() {
        parent.cancel();
        parent.downstream.onComplete();
    }

    @Override
    public void request(long n) {
        ObjectsUtil.deferredRequest(upstream, requested, n);
    }

    @Override
    public void cancel() {
        ObjectsUtil.cancel(upstream);
    }

}
