/*
 * Subscribes to a source Flowable, discards every item, and passes only completion or error
 * downstream. Its subscriber requests everything upstream at once and presents itself downstream
 * as a queue that is always empty, so a consumer polling it gets nothing and just waits for the
 * terminal signal.
 */
package unnamed;

public final class EmptyFlowable<T> extends AbstractFlowableWithUpstream<T, T> {
    public EmptyFlowable(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        this.source.subscribe(new EmptyFuseableSubscriber<>(subscriber));
    }

    public static final class EmptyFuseableSubscriber<T>
            implements ResultListener2<T>, Subscriber3<T> {

        public final Subscriber2<? super T> downstream;
        public Subscription subscription;

        public EmptyFuseableSubscriber(Subscriber2<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void cancel() {
            subscription.cancel();
        }

        @Override
        public void clear() {
            //no-op
        }

        @Override
        public void onNext(T t) {
            //no-op
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second onSubscribe; the subscription is stored before downstream
            // sees this object, so a cancel from downstream reaches upstream.
            if (ObjectsUtil.validate(subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);

                // Unbounded request because every item is dropped anyway, which is also why
                // request from downstream is ignored.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public int resolveIndex(int mode) {
            // Keeps only bit 2 of the requested mode: a mode of 3 gives 2, a mode of 1 gives 0.
            return mode & 2;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public void request(long n) {
            //no-op
        }

        @Override
        public boolean offer(T t) {
            throw new UnsupportedOperationException(
                    "Should not be called!");
        }

        @Override
        public T poll() {
            // Always empty, so a polling consumer gets no items and only sees the terminal signal.
            return null;
        }
    }

}
