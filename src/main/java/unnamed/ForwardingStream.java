package unnamed;

/**
 * A flowable over any source of items: each subscriber is handed to the source as it is.
 */
public final class ForwardingStream<T> extends Flowable<T> {
    public final Flow2<? extends T> source;

    public ForwardingStream(Flow2<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
