/*
 * Runs a completable source first and then continues with a publisher on the same subscriber. One
 * inner object serves both phases: it observes the completable, subscribes to the publisher and is
 * the subscription handed downstream. Errors from either phase go straight to the subscriber.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleToPublisher<R> extends Flowable<R> {

    public final CompletableSource source;
    public final Flow2<? extends R> publisher;

    public SingleToPublisher(CompletableSource source, Flow2<? extends R> publisher) {
        this.source = source;
        this.publisher = publisher;
    }

    @Override
    public void subscribeActual(final Subscriber2<? super R> subscriber) {
        source.subscribe(new SingleToPublisherSubscriber<>(subscriber, publisher));
    }

    public static final class SingleToPublisherSubscriber<R> extends
            AtomicReference<Subscription> implements
            ResultListener2<R>,
            CompletableObserver,
            Subscription {

        /**
         * Counter passed to both ObjectsUtil deferred helpers, tying downstream requests to the
         * publisher's subscription whenever it arrives.
         */
        public final AtomicLong requested;
        public final Subscriber2<? super R> mSubscriber;
        /**
         * Cleared when the switch happens, which is how onComplete tells the two phases apart.
         */
        public Flow2<? extends R> publisher;
        public Disposable upstream;

        public SingleToPublisherSubscriber(Subscriber2<? super R> subscriber, Flow2<? extends R> publisher) {
            mSubscriber = subscriber;
            this.publisher = publisher;
            this.requested = new AtomicLong();
        }

        @Override
        public void onComplete() {
            // Once the first source completes, switch over to the publisher exactly once
            if (publisher == null) {
                mSubscriber.onComplete();
            } else {
                // Clearing the field first means the publisher's own completion later takes the
                // null branch and completes the subscriber.
                Flow2<? extends R> temp = publisher;
                this.publisher = null;
                temp.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable error) {
            mSubscriber.onError(error);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.mSubscriber.onSubscribe(this);
            }
        }

        /**
         * Disposes the completable phase and cancels whatever subscription this reference holds.
         */
        @Override
        public void cancel() {
            this.upstream.dispose();
            ObjectsUtil.cancel(this);
        }

        @Override
        public void onNext(R value) {
            mSubscriber.onNext(value);
        }

        /**
         * Publisher phase: its subscription is stored in this AtomicReference through the deferred
         * helper.
         */
        @Override
        public void onSubscribe(final Subscription subscription) {
            ObjectsUtil.deferredSetOnce(this, requested, subscription);
        }

        @Override
        public void request(final long count) {
            ObjectsUtil.deferredRequest(this, requested, count);
        }
    }
}
