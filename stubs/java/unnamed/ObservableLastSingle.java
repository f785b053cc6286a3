package unnamed;

/**
 * Stand-in for the bundled reactive library's ObservableLastSingle: succeeds with
 * the source's last item, or with the default item when it completes empty.
 */
public final class ObservableLastSingle<T> extends BidSingle<T> {
    public final Source<T> source;
    public final T defaultItem;

    public ObservableLastSingle(Source<T> source, T defaultItem) {
        this.source = source;
        this.defaultItem = defaultItem;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        source.subscribe(new ResultObserver<T>() {
            T last;

            @Override
            public void onSubscribe(Disposable disposable) {
                observer.onSubscribe(disposable);
            }

            @Override
            public void onNext(T value) {
                last = value;
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }

            @Override
            public void onComplete() {
                T value = last != null ? last : defaultItem;
                if (value != null) {
                    observer.onSuccess(value);
                } else {
                    observer.onError(new java.util.NoSuchElementException());
                }
            }
        });
    }
}
