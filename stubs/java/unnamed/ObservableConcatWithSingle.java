package unnamed;

/**
 * Stand-in for the bundled reactive library's ObservableConcatWithSingle: the items
 * of the source, then the value of the single once the source completes.
 */
public final class ObservableConcatWithSingle<T> extends Observable2<T> {
    public final Source<T> source;
    public final SingleSource<? extends T> other;

    public ObservableConcatWithSingle(Source<T> source, SingleSource<? extends T> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        source.subscribe(new Relay<T, T>(observer) {
            @Override
            public void onNext(T value) {
                downstream.onNext(value);
            }

            @Override
            public void onComplete() {
                other.subscribe(new SingleObserver2<T>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        upstream = disposable;
                    }

                    @Override
                    public void onSuccess(T value) {
                        downstream.onNext(value);
                        downstream.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        downstream.onError(error);
                    }
                });
            }
        });
    }
}
