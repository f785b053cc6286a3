package unnamed;

public abstract class ObservableSource2<T> extends Flowable<T> {

    /**
     * Implementations receive the downstream consumer and start emitting to it.
     */
    public abstract void subscribeActual(ThrowingConsumer<? super Disposable> subscriber);

    // Wraps this source with a count of 1 and the default consumer
    public Flowable<T> toFlowable(){
        // Auto-connects to this source once the first subscriber arrives.
        return new AutoConnectPublisher(this, 1,Functions.EMPTY_CONSUMER);
    }


}
