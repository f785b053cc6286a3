/*
 * Wraps a single source so that each failure triggers a fresh subscription to the same source,
 * scheduled after a delay, until a retry budget runs out. apply starts attempt with a retry count
 * of 0 when subscribed. Each failed attempt below the budget schedules the next attempt, with the
 * count raised by one. Success or the final error goes straight to the one downstream observer.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Retries a failed source up to maxRetries times, each attempt after the policy's delay for it, on
 * the scheduler; the error of the last attempt goes on.
 */
public final class BackoffRetry {
    public final int maxRetries;
    public final BackoffPolicy policy;
    public final Scheduler scheduler;

    public BackoffRetry(int maxRetries, BackoffPolicy policy, Scheduler scheduler) {
        this.maxRetries = maxRetries;
        this.policy = policy;
        this.scheduler = scheduler;
    }

    public <T> BidSingle<T> apply(SingleSource<T> source) {
        return new BidSingle<T>() {
            @Override
            public void subscribeActual(SingleObserver2<? super T> observer) {
                attempt(source, observer, 0);
            }
        };
    }

    public <T> void attempt(SingleSource<T> source, SingleObserver2<? super T> observer, int retries) {
        source.subscribe(new SingleObserver2<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the first subscription's Disposable reaches the observer, so onSubscribe is
                // delivered once even though the source is subscribed again on each retry.
                if (retries == 0) {
                    observer.onSubscribe(d);
                }
            }

            @Override
            public void onSuccess(T value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                // With maxRetries 2, failures at counts 0 and 1 reschedule and the failure at
                // count 2 is passed on, so there are at most three subscriptions. A budget of 0 or
                // less passes the first error on.
                if (retries >= maxRetries) {
                    observer.onError(e);
                    return;
                }
                // The delay is the one for the attempt about to run: after the first failure the
                // policy is asked for getDelayMillis(1).
                scheduler.scheduleDirect(() -> attempt(source, observer, retries + 1),
                        policy.getDelayMillis(retries + 1), TimeUnit.MILLISECONDS);
            }
        });
    }
}
