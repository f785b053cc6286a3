/*
 * Every onNext, onError and onComplete goes through signal, which checks and updates the shared
 * flags under this object's monitor and then delivers outside it; request and cancel go straight
 * to the upstream subscription.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands signals that may come from several threads to the subscriber one at a time: a signal that
 * arrives while another is being delivered is queued and delivered after it, in order.
 */
public final class SerializedSubscriber<T> implements Subscriber2<T>, Subscription {
    public final Subscriber2<? super T> downstream;
    public Subscription upstream;
    public boolean emitting;
    public boolean done;
    /**
     * Signals waiting while another is delivered, each as {kind, value}, with kind 0 next, 1 error
     * and 2 complete; null when nothing waits.
     */
    public List<Object[]> queue;

    public SerializedSubscriber(Subscriber2<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        upstream = subscription;
        // Downstream gets this object as its subscription, so its request and cancel calls reach
        // upstream through the methods below.
        downstream.onSubscribe(this);
    }

    @Override
    public void onNext(T item) {
        signal(0, item);
    }

    @Override
    public void onError(Throwable error) {
        signal(1, error);
    }

    @Override
    public void onComplete() {
        signal(2, null);
    }

    @SuppressWarnings("unchecked")
    public void signal(int kind, Object value) {
        synchronized (this) {
            if (done) {
                if (kind == 1) {
                    CoroutineBuilders.reportError((Throwable) value);
                }
                return;
            }
            // An error or completion sets done at once, even when it is only queued, so any signal
            // after it is dropped.
            if (kind != 0) {
                done = true;
            }
            if (emitting) {
                if (queue == null) {
                    queue = new ArrayList<>();
                }
                queue.add(new Object[] {kind, value});
                return;
            }
            emitting = true;
        }
        deliver(kind, value);
        while (true) {
            List<Object[]> pending;
            synchronized (this) {
                // The whole batch is taken, and emitting is cleared only when the queue is seen
                // empty under the lock; if thread A is delivering item 1 and B's item 2 is queued
                // meanwhile, A's loop delivers item 2 next.
                pending = queue;
                if (pending == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            for (Object[] signal : pending) {
                deliver((Integer) signal[0], signal[1]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void deliver(int kind, Object value) {
        if (kind == 0) {
            downstream.onNext((T) value);
        } else if (kind == 1) {
            downstream.onError((Throwable) value);
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
