/*
 * Emits the upstream element at a zero-based index, or a fallback when the source completes before
 * reaching it. DefaultSubscriber requests everything and counts elements until the index. It then
 * cancels upstream and completes with that element. On early completion it emits the default
 * value; with no default it signals NoSuchElementException or plain completion, depending on
 * errorIfEmpty. The done flag lets only one terminal signal reach the downstream.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class DefaultIfEmptyOperator<T> extends AbstractFlowableWithUpstream<T, T> {
    public final T defaultValue;
    public final boolean errorIfEmpty;
    public final long index;

    public DefaultIfEmptyOperator(Flowable<T> source, long index, T defaultValue, boolean errorIfEmpty) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorIfEmpty = errorIfEmpty;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        this.source.subscribe(new DefaultSubscriber<>(subscriber, index, defaultValue, errorIfEmpty));
    }

    public static final class DefaultSubscriber<T> extends SingleItemSubscription<T> implements ResultListener2<T> {
        public final T defaultValue;
        public final boolean errorIfEmpty;
        public final long index;
        public long count;
        public boolean done;
        public Subscription upstream;

        public DefaultSubscriber(Subscriber2<? super T> actual, long index, T defaultValue, boolean errorIfEmpty) {
            super(actual);
            this.index = index;
            this.defaultValue = defaultValue;
            this.errorIfEmpty = errorIfEmpty;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.validate(this.upstream, s)) {
                this.upstream = s;
                this.actual.onSubscribe(this);
                // Requests without limit, because elements before the index are dropped and
                // counting must go on whatever the downstream demand.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                long c = this.count;
                // Example: with index 2, elements a, b, c are seen at counts 0, 1, 2 and c is
                // emitted; anything after is ignored because done is set.
                if (c == this.index) {
                    this.done = true;
                    this.upstream.cancel();
                    this.complete(t);
                    return;
                } else {
                    this.count = c + 1L;
                }
            }

        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                // An error after a terminal signal cannot go downstream, so it is passed to
                // reportUndeliverable.
                CoroutineBuilders.reportUndeliverable(t);
            } else {
                this.done = true;
                this.actual.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                // A null default means none was supplied; errorIfEmpty then chooses between an
                // error and an empty completion.
                if (this.defaultValue == null) {
                    if (this.errorIfEmpty) {
                        this.actual.onError(new NoSuchElementException());
                    } else {
                        this.actual.onComplete();
                    }
                } else {
                    this.complete(this.defaultValue);
                }

            }
        }

        @Override
        public void cancel() {
            // Upstream must already be set here, which onSubscribe ensures by assigning it before
            // passing this object downstream.
            super.cancel();
            this.upstream.cancel();
        }
    }
}
