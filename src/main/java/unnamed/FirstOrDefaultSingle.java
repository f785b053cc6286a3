/*
 * Subscribes a FirstSubscriber to the source. It asks for one item and settles the single once.
 * The first item wins and cancels the source. A completion with no item gives defaultItem, or
 * NoSuchElementException when that is null. An error is forwarded. The done flag turns later
 * signals into no-ops, except that a late error is reported rather than lost.
 */
package unnamed;

/**
 * The first item of a flowable as a single; defaultItem when the flowable ends without one.
 */
public final class FirstOrDefaultSingle<T> extends BidSingle<T> {
    public final Flowable<T> source;
    public final T defaultItem;

    public FirstOrDefaultSingle(Flowable<T> source, T defaultItem) {
        this.source = source;
        this.defaultItem = defaultItem;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        source.subscribe(new FirstSubscriber<T>(observer, defaultItem));
    }

    public static final class FirstSubscriber<T> implements Subscriber2<T>, Disposable {
        public final SingleObserver2<? super T> downstream;
        public final T defaultItem;
        public Subscription upstream;
        public boolean done;

        public FirstSubscriber(SingleObserver2<? super T> downstream, T defaultItem) {
            this.downstream = downstream;
            this.defaultItem = defaultItem;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
            downstream.onSubscribe(this);
            // The request comes only after the disposable is passed down, so downstream can
            // dispose before any item arrives. One item is all this needs.
            subscription.request(1);
        }

        @Override
        public void onNext(T item) {
            if (done) {
                return;
            }
            done = true;
            // Cancelling before success stops the source. Any signal it still sends is ignored
            // through done.
            upstream.cancel();
            downstream.onSuccess(item);
        }

        @Override
        public void onError(Throwable error) {
            if (done) {
                // The single has already settled, so this error cannot go downstream and is
                // reported instead.
                CoroutineBuilders.reportError(error);
                return;
            }
            done = true;
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            if (defaultItem != null) {
                downstream.onSuccess(defaultItem);
            } else {
                downstream.onError(new java.util.NoSuchElementException());
            }
        }

        @Override
        public void dispose() {
            // Dispose reuses done, so isDisposed is also true once the single has settled on its
            // own.
            done = true;
            upstream.cancel();
        }

        @Override
        public boolean isDisposed() {
            return done;
        }
    }
}
