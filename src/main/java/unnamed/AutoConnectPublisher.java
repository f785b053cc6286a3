package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes each subscriber to the source and connects the source once the given number of
 * subscribers has arrived; connection receives the Disposable of that connection.
 */
public final class AutoConnectPublisher<T> extends Flowable<T> {
    public final ObservableSource2<? extends T> source;
    public final int numberOfSubscribers;
    public final ThrowingConsumer<? super Disposable> connection;
    public final AtomicInteger clients = new AtomicInteger();

    public AutoConnectPublisher(ObservableSource2<? extends T> source, int numberOfSubscribers, ThrowingConsumer<? super Disposable> connection) {
        this.source = source;
        this.numberOfSubscribers = numberOfSubscribers;
        this.connection = connection;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(subscriber);
        if (clients.incrementAndGet() == numberOfSubscribers) {
            source.subscribeActual(connection);
        }
    }
}
