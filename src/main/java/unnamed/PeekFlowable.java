/*
 * Passes upstream items downstream only while the downstream has unmet demand. Any item that
 * arrives without demand goes to a consumer instead, and the consumer used here is the flowable's
 * own accept, which ignores it. Upstream is asked for everything at once, so items that arrive
 * while demand is zero are dropped rather than buffered. PeekSubscriber holds the outstanding
 * demand as its AtomicLong value, raised by request and lowered through CoroutineBuilders.produced
 * for each item delivered.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class PeekFlowable<T> extends AbstractFlowableWithUpstream<T, T> implements ThrowingConsumer<T> {

    public final ThrowingConsumer<? super T> self;

    public PeekFlowable(Flowable<T> upstream) {
        super(upstream);

        self = this;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        this.source.subscribe(new PeekSubscriber<>(subscriber, self));
    }

    @Override
    public void accept(T t) {
    }

    public static final class PeekSubscriber<T> extends AtomicLong implements ResultListener2<T>, Subscription {
        public final Subscriber2<? super T> downstream;

        public final ThrowingConsumer<? super T> consumer;

        public Subscription upstream;

        public boolean done;

        public PeekSubscriber(Subscriber2<? super T> actual, ThrowingConsumer<? super T> onNext) {
            this.downstream = actual;
            this.consumer = onNext;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);

                // Requested only after the downstream holds the subscription, so any request the
                // downstream makes in its onSubscribe is counted before the first item arrives.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                if (this.get() != 0L) {
                    this.downstream.onNext(t);
                    CoroutineBuilders.produced(this, 1L);
                } else {
                    try {
                        // If the consumer throws, upstream is cancelled and the stream ends with
                        // that error, after CoroutineBuilders.throwIfFatal has seen it.
                        this.consumer.accept(t);
                    } catch (Throwable ex) {
                        CoroutineBuilders.throwIfFatal(ex);
                        this.upstream.cancel();
                        this.onError(ex);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error goes to CoroutineBuilders.reportUndeliverable instead of
            // downstream. onNext and onComplete calls after termination are ignored.
            if (this.done) {
                CoroutineBuilders.reportUndeliverable(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            if (ObjectsUtil.validate(n)) {
                CoroutineBuilders.addRequested(this, n);
            }
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }
    }

}
