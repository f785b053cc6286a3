/*
 * Reduces a Flowable to a single value for a SingleObserver. The one item is delivered on
 * completion. A second item cancels upstream and fails with IllegalArgumentException. An empty
 * sequence falls back to the default item or fails with NoSuchElementException. getSource exposes
 * the same source and default as a SingleElementPublisher.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleElementWrapper<T> extends BidSingle<T> implements SourceProvider2<T> {
    public final T defaultItem;
    public final Flowable<T> source;

    public SingleElementWrapper(Flowable<T> publisher, T t) {
        source = publisher;
        defaultItem = null;
    }

    @Override
    public Flowable<T> getSource() {
        return new SingleElementPublisher<>(source, defaultItem, true);
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SingleElementSubscriber<>(observer, defaultItem));
    }

    public static final class SingleElementSubscriber<T> implements ResultListener2<T>, Disposable {
        public T value;
        public final T fallback;
        public boolean done;
        public final SingleObserver<? super T> downstream;
        public Subscription upstream;

        public SingleElementSubscriber(SingleObserver<? super T> observer, T t) {
            downstream = observer;
            fallback = t;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (ObjectsUtil.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
                // Requests everything at once so that a second item, which would turn the result
                // into an error, can arrive.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                // Example: items 1 then 2 store 1; the 2 then finds value set and ends with an
                // error, and the later onComplete is ignored because done is set.
                if (value != null) {
                    done = true;
                    upstream.cancel();
                    upstream = ObjectsUtil.CANCELLED;
                    downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                    return;
                }
                value = t;
            }
        }

        @Override
        public void onError(Throwable th) {
            // After a terminal signal a late error goes to the global handler, so downstream sees
            // at most one terminal event.
            if (done) {
                CoroutineBuilders.reportError(th);
                return;
            }
            done = true;
            upstream = ObjectsUtil.CANCELLED;
            downstream.onError(th);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                upstream = ObjectsUtil.CANCELLED;
                T t = value;
                // Clears value to release the held item; with no item and a null fallback the
                // result is NoSuchElementException.
                value = null;
                if (t == null) {
                    t = fallback;
                }
                if (t != null) {
                    downstream.onSuccess(t);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = ObjectsUtil.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == ObjectsUtil.CANCELLED;
        }
    }

}
