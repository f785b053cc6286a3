/*
 * Flowable that maps one stored value to an upstream source when subscribed, then subscribes the
 * downstream to it. A Callable upstream is called at once instead: a null result completes and a
 * value is emitted as a scalar. A mapper failure or null result ends in an error.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class MapToPublisher<T, R> extends FlowSource<R> {
    public final T value;
    public final MapperFunction<? super T, ? extends UpstreamSource<? extends R>> mapper;

    public MapToPublisher(T value, MapperFunction<? super T, ? extends UpstreamSource<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(DownstreamSubscriber<? super R> subscriber) {
        NoOpSubscription i = NoOpSubscription.INSTANCE;

        UpstreamSource upstream;
        try {
            Object mapped = this.mapper.apply(this.value);
            NullCheck.requireNonNull(mapped, "The mapper returned a null Publisher");
            upstream = (UpstreamSource) mapped;
        } catch (Throwable th) {
            // The subscriber receives a no-op subscription before the terminal signal, so
            // onSubscribe always comes first.
            subscriber.onSubscribe(i);
            subscriber.onError(th);
            return;
        }
        if (upstream instanceof Callable) {
            Object call;
            try {
                call = ((Callable) upstream).call();
            } catch (Throwable th2) {
                CoroutineBuilders.throwIfFatal(th2);
                subscriber.onSubscribe(i);
                subscriber.onError(th2);
                return;
            }
            // A null from the Callable counts as empty, so the subscriber completes with no items.
            if (call == null) {
                subscriber.onSubscribe(i);
                subscriber.onComplete();
                return;
            }
            subscriber.onSubscribe(new ScalarSubscription(subscriber, call));
        } else {
            // A source that is not a Callable is subscribed directly and handles the subscriber
            // from then on.
            upstream.subscribe(subscriber);
        }
    }
}
