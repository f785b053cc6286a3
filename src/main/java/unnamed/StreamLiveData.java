package unnamed;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A LiveData fed by a flowable: it subscribes while it has active observers, takes each item as
 * its value and cancels when the last observer goes. A LiveData can't pass an error on, so an
 * error from the source is thrown on the main thread.
 */
public class StreamLiveData<T> extends LiveData<T> {
    public final Flowable<T> source;
    public final AtomicReference<StreamSubscriber> subscriber = new AtomicReference<>();

    public StreamLiveData(Flowable<T> source) {
        this.source = source;
    }

    @Override
    public void onActive() {
        super.onActive();
        StreamSubscriber s = new StreamSubscriber();
        subscriber.set(s);
        source.subscribe(s);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        StreamSubscriber s = subscriber.getAndSet(null);
        if (s != null) {
            s.cancel();
        }
    }

    public final class StreamSubscriber implements Subscriber2<T> {
        public Subscription subscription;
        public boolean cancelled;

        @Override
        public synchronized void onSubscribe(Subscription s) {
            if (cancelled || subscription != null) {
                s.cancel();
                return;
            }
            subscription = s;
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T item) {
            postValue(item);
        }

        @Override
        public void onError(Throwable error) {
            subscriber.compareAndSet(this, null);
            MainThread.post(() -> {
                throw new RuntimeException("LiveData does not handle errors; the source should turn them into items", error);
            });
        }

        @Override
        public void onComplete() {
            subscriber.compareAndSet(this, null);
        }

        public synchronized void cancel() {
            cancelled = true;
            if (subscription != null) {
                subscription.cancel();
            }
        }
    }
}
