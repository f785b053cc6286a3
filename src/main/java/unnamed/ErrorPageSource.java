package unnamed;

/** A one-result source that ends at once with the given error, for each observer. */
public final class ErrorPageSource<T> extends PageSource2<T> {
    public final Throwable error;

    public ErrorPageSource(Throwable error) {
        this.error = error;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(error);
    }
}
