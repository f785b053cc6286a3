package unnamed;

/**
 * Stand-in for the bundled reactive library's SingleOnErrorReturn (Single.onErrorReturnItem): an
 * error of the source is replaced by the given value.
 */
public final class SingleOnErrorReturn<T> extends BidSingle<T> {
    public final SingleSource<? extends T> source;
    public final T value;

    public SingleOnErrorReturn(SingleSource<? extends T> source, T value) {
        this.source = source;
        this.value = value;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        source.subscribe(new SingleObserver2<T>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                observer.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(T result) {
                observer.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                observer.onSuccess(value);
            }
        });
    }
}
