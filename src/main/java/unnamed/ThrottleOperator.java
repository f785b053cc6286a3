/*
 * Throttles a flowable: the first item goes downstream at once and starts a timer on the scheduler
 * for one period. Items arriving while the timer runs overwrite a single pending slot. When the
 * timer fires, the pending item, if any, goes on and starts the next period. Completion flushes a
 * pending item, while errors and cancellation drop it. Upstream items and timer callbacks arrive
 * on different threads, so every method that touches the shared state is synchronized.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Hands on an item at once, then at most one item per period: the latest that came during it,
 * when the period ends. Requests are not counted: items are pushed as they come.
 */
public final class ThrottleOperator<T> extends AbstractFlowableWithUpstream<T, T> {
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public ThrottleOperator(Flowable<T> source, long period, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(new ThrottleSubscriber<>(subscriber, this));
    }

    public static final class ThrottleSubscriber<T> implements Subscriber2<T>, Subscription, Runnable {
        public final Subscriber2<? super T> downstream;
        public final ThrottleOperator<T> parent;
        public Subscription upstream;
        public Disposable timer;
        public T latest;
        public boolean cancelled;

        public ThrottleSubscriber(Subscriber2<? super T> downstream, ThrottleOperator<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
            downstream.onSubscribe(this);
            // Everything is requested up front because downstream requests are ignored and items
            // are pushed as they come.
            subscription.request(Long.MAX_VALUE);
        }

        @Override
        public synchronized void onNext(T item) {
            // A null timer means no period is running. With a 500 ms period, items a at 0, b at
            // 100 and c at 300 work out as follows: a goes at once, and c replaces b as pending.
            if (timer == null) {
                downstream.onNext(item);
                timer = parent.scheduler.scheduleDirect(this, parent.period, parent.unit);
            } else {
                latest = item;
            }
        }

        /** The end of a period: the latest item goes on and starts the next one. */
        @Override
        public synchronized void run() {
            timer = null;
            // When the period ends at 500, c goes on through onNext; the timer is null there, so a
            // new period runs to 1000. After cancel nothing more is emitted.
            if (latest != null && !cancelled) {
                T item = latest;
                latest = null;
                onNext(item);
            }
        }

        @Override
        public synchronized void onError(Throwable error) {
            cancelTimer();
            downstream.onError(error);
        }

        @Override
        public synchronized void onComplete() {
            cancelTimer();
            // A pending item is delivered before completion instead of waiting for its period to
            // end.
            if (latest != null) {
                downstream.onNext(latest);
                latest = null;
            }
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
        }

        /**
         * The cancelled flag stops a timer that was already running from emitting after cancel.
         */
        @Override
        public synchronized void cancel() {
            cancelled = true;
            cancelTimer();
            upstream.cancel();
        }

        public void cancelTimer() {
            if (timer != null) {
                timer.dispose();
                timer = null;
            }
        }
    }
}
