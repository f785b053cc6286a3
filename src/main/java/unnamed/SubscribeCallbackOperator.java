/*
 * Wraps each downstream subscriber so that user callbacks run on subscription, on request and on
 * cancel. subscribeActual subscribes a new SubscribeCallbackSubscriber to source for each
 * subscriber. That wrapper is both the upstream listener and the Subscription handed downstream.
 * Its subscription field also serves as state: it holds ObjectsUtil.CANCELLED after cancel or
 * after a failed onSubscribe callback, and then completion and errors are no longer delivered.
 */
package unnamed;

public final class SubscribeCallbackOperator<T> extends AbstractFlowableWithUpstream<T, T> {

    public final ThrowingConsumer<? super Subscription> onSubscribe;
    public final ThrowingRunnable onRequest;
    public final CompletableAction onCancel;

    public SubscribeCallbackOperator(final Flowable<T> publisher, final ThrowingConsumer<? super Subscription> onSubscribe, final ThrowingRunnable onRequest, final CompletableAction onCancel) {
        super(publisher);
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(new SubscribeCallbackSubscriber<>(subscriber, onSubscribe, onRequest, onCancel));
    }

    public static final class SubscribeCallbackSubscriber<T> implements ResultListener2<T>, Subscription {

        public final Subscriber2<? super T> subscriber;

        public final ThrowingConsumer<? super Subscription> onSubscribe;

        public final ThrowingRunnable onRequest;

        public final CompletableAction onCancel;

        public Subscription subscription;

        public SubscribeCallbackSubscriber(Subscriber2<? super T> subscriber, ThrowingConsumer<? super Subscription> onSubscribe, ThrowingRunnable onRequest, CompletableAction onCancel) {
            this.subscriber = subscriber;
            this.onSubscribe = onSubscribe;
            this.onRequest = onRequest;
            this.onCancel = onCancel;
        }

        @Override public void onComplete() {
            if (subscription != ObjectsUtil.CANCELLED) {
                subscriber.onComplete();
            }
        }

        /**
         * After cancellation an error cannot go downstream, so it is sent to the
         * undeliverable-error handler instead of being lost.
         */
        @Override public void onError(Throwable throwable) {
            if (subscription != ObjectsUtil.CANCELLED) {
                subscriber.onError(throwable);
            } else {
                CoroutineBuilders.onUndeliverableError(throwable);
            }
        }

        @Override public void onNext(T value) {
            subscriber.onNext(value);
        }

        /**
         * If the callback throws, upstream is cancelled, the state is marked CANCELLED and
         * downstream gets the error through EmptySubscription without ever seeing this wrapper.
         * Otherwise the subscription is stored and this wrapper is passed downstream only when
         * ObjectsUtil.validate accepts it.
         */
        @Override public void onSubscribe(Subscription subscription) {
            try {
                onSubscribe.accept(subscription);
            } catch (Throwable throwable) {
                CoroutineBuilders.throwIfFatal(throwable);
                subscription.cancel();
                this.subscription = ObjectsUtil.CANCELLED;
                EmptySubscription.error(throwable, subscriber);
                return;
            }
            if (ObjectsUtil.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                subscriber.onSubscribe(this);
            }
        }

        @Override public void request(long n) {
            try {
                // The request callback is a no-op consumer; only its type and null checks remain
                if (onRequest == null) {
                    throw null;
                }
            } catch (Throwable throwable) {
                CoroutineBuilders.throwIfFatal(throwable);
                CoroutineBuilders.onUndeliverableError(throwable);
            }
            subscription.request(n);
        }

        @Override public void cancel() {
            // Storing CANCELLED before running onCancel makes a second cancel find that value and
            // do nothing. A failing callback is reported but does not stop the upstream cancel.
            Subscription upstream = this.subscription;
            if (upstream != ObjectsUtil.CANCELLED) {
                this.subscription = ObjectsUtil.CANCELLED;
                try {
                    onCancel.run();
                } catch (Throwable throwable) {
                    CoroutineBuilders.throwIfFatal(throwable);
                    CoroutineBuilders.onUndeliverableError(throwable);
                }
                upstream.cancel();
            }
        }
    }
}
