/*
 * Ties a source's subscription to whether anyone is observing. The outer reference holds the one
 * LiveSubscriber in use: onInactive clears and cancels it, and completion or error also clear it.
 * Each activation makes a fresh subscriber, so the source is subscribed to again every time
 * observers return.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A flowable's items as LiveData. The flowable is subscribed to while the LiveData has active
 * observers and cancelled when it has none; each item becomes the value. The flowable must not
 * fail: its error is thrown on the main thread.
 */
public class StreamLiveData<T> extends LiveData<T> {
    public final Flowable<T> source;
    /**
     * Null while inactive, or once the current subscriber has completed or failed.
     */
    public final AtomicReference<LiveSubscriber> subscriber = new AtomicReference<>();

    public StreamLiveData(Flowable<T> source) {
        this.source = source;
    }

    @Override
    protected void onActive() {
        LiveSubscriber live = new LiveSubscriber();
        subscriber.set(live);
        source.subscribe(live);
    }

    @Override
    protected void onInactive() {
        LiveSubscriber live = subscriber.getAndSet(null);
        if (live != null) {
            live.cancel();
        }
    }

    public final class LiveSubscriber extends AtomicReference<Subscription> implements Subscriber2<T> {
        public volatile boolean cancelled;

        @Override
        public void onSubscribe(Subscription subscription) {
            // The subscription is kept only if none was set before and cancel has not yet run; a
            // subscription arriving after cancel is cancelled at once instead of being requested.
            if (compareAndSet(null, subscription) && !cancelled) {
                subscription.request(Long.MAX_VALUE);
            } else {
                subscription.cancel();
            }
        }

        @Override
        public void onNext(T item) {
            // postValue works from any thread, but when several items are posted before the main
            // thread runs, only the last one is delivered.
            postValue(item);
        }

        @Override
        public void onError(Throwable error) {
            subscriber.compareAndSet(this, null);
            new Handler(Looper.getMainLooper()).post(() -> {
                throw new RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", error);
            });
        }

        @Override
        public void onComplete() {
            subscriber.compareAndSet(this, null);
        }

        public void cancel() {
            cancelled = true;
            Subscription subscription = get();
            if (subscription != null) {
                subscription.cancel();
            }
        }
    }
}
