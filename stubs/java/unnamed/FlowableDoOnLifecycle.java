/*
 * Unlike RxJava's class, this one takes no request or cancel hooks, only onSubscribe.
 */
package unnamed;

/**
 * Stand-in for the bundled reactive library's FlowableDoOnLifecycle as Flowable.doOnSubscribe
 * uses it: onSubscribe gets the upstream subscription before the subscriber does.
 */
public final class FlowableDoOnLifecycle<T> extends Flowable<T> {
    public final Flowable<T> source;
    public final ThrowingConsumer<? super Subscription> onSubscribe;

    public FlowableDoOnLifecycle(Flowable<T> source, ThrowingConsumer<? super Subscription> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(new Subscriber2<T>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                try {
                    onSubscribe.accept(subscription);
                } catch (Throwable e) {
                    CoroutineBuilders.throwIfFatal(e);
                    subscription.cancel();
                    subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    subscriber.onError(e);
                    return;
                }
                subscriber.onSubscribe(subscription);
            }

            @Override
            public void onNext(T item) {
                subscriber.onNext(item);
            }

            @Override
            public void onError(Throwable error) {
                // Errors are passed on even after onSubscribe failed; RxJava sends such late
                // errors to its plugin error handler instead.
                subscriber.onError(error);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }
}
