/*
 * Relays signals from an upstream to a Subscriber2 and enforces two rules: onSubscribe may arrive
 * at most once, and request amounts must be positive. The inherited AtomicInteger works as a work
 * counter, so onNext and the terminal signals never reach downstream at the same time. Errors are
 * collected in an ErrorHolder and read once through ErrorHelper.terminate when they are delivered.
 * The object is also the Subscription handed downstream, so request and cancel pass through it to
 * the stored upstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class BackpressureSubscriber<T> extends AtomicInteger implements ResultListener2<T>, Subscription {
    public final Subscriber2<? super T> downstream;
    public final ErrorHolder errors;
    public final AtomicReference<Subscription> subscription;
    public final AtomicLong requested;
    public final AtomicBoolean subscribed;
    public volatile boolean done;

    public BackpressureSubscriber(Subscriber2<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new ErrorHolder();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void onComplete() {
        done = true;
        // Only the caller that raises the counter from zero delivers. If an onNext holds the
        // counter, that onNext sees the nonzero count when it decrements and delivers the terminal
        // signal instead.
        if (getAndIncrement() == 0) {
            Throwable error = ErrorHelper.terminate(errors);
            if (error != null) {
                downstream.onError(error);
            } else {
                downstream.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        done = true;
        // A throwable the holder refuses goes to the global reporter instead of downstream.
        if (ErrorHelper.addThrowable(errors, error)) {
            if (getAndIncrement() == 0) {
                downstream.onError(ErrorHelper.terminate(errors));
            }
        } else {
            CoroutineBuilders.reportError(error);
        }
    }

    @Override
    public void cancel() {
        // Once a terminal signal has been flagged, cancel leaves the upstream untouched.
        if (done) return;
        ObjectsUtil.cancel(subscription);
    }

    @Override
    public void onNext(T t) {
        // only emit when no terminal event is being delivered concurrently
        if (get() == 0 && compareAndSet(0, 1)) {
            downstream.onNext(t);
            // A nonzero result means onComplete or onError incremented the counter while onNext
            // ran, so the terminal signal they skipped is delivered here. An error in the holder
            // takes precedence over completion.
            if (decrementAndGet() != 0) {
                Throwable error = ErrorHelper.terminate(errors);
                if (error != null) {
                    downstream.onError(error);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Downstream receives this object first. The upstream is then stored through
        // deferredSetOnce together with the shared requested counter that request also feeds.
        if (subscribed.compareAndSet(false, true)) {
            downstream.onSubscribe(this);
            ObjectsUtil.deferredSetOnce(this.subscription, requested, subscription);
        } else {
            // A second upstream is cancelled, the current one is cancelled as well, and downstream
            // gets an IllegalStateException.
            subscription.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void request(long n) {
        // A zero or negative amount cancels the upstream and signals IllegalArgumentException
        // instead of requesting anything.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException(StringUtils.concatLong("§3.9 violated: positive request amount required but it was ",
                    n)));
            return;
        }
        ObjectsUtil.deferredRequest(subscription, requested, n);
    }
}
