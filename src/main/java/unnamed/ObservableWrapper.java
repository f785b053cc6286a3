/*
 * Exposes a push-style Source as a Flowable. Each subscriber is wrapped in an ObserverAdapter,
 * which forwards items, errors and completion and hands itself to the subscriber as the
 * subscription.
 */
package unnamed;

public final class ObservableWrapper<T> extends Flowable<T> {
    public final Source<T> source;

    public ObservableWrapper(Source<T> observableSource) {
        source = observableSource;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(new ObserverAdapter<>(subscriber));
    }

    public static final class ObserverAdapter<T> implements ResultObserver<T>, Subscription {
        public Disposable upstream;
        public final Subscriber2<? super T> downstream;

        public ObserverAdapter(Subscriber2<? super T> subscriber) {
            downstream = subscriber;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            upstream = disposable;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        /**
         * Demand is ignored, so items reach the subscriber as fast as the source emits them.
         */
        @Override
        public void request(long count) {}

        @Override
        public void cancel() {
            // Cancelling disposes the Disposable captured in onSubscribe.
            upstream.dispose();
        }
    }
}
