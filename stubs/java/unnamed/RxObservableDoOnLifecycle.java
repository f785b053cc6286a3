package unnamed;

/**
 * Stand-in for the bundled reactive library's ObservableDoOnLifecycle (ObservableDoOnLifecycle names
 * another class here): onSubscribe gets the subscription as it starts, onDispose runs when the
 * observer disposes it.
 */
public final class RxObservableDoOnLifecycle<T> extends Observable2<T> {
    public final Source<T> source;
    public final ThrowingConsumer<? super Disposable> onSubscribe;
    public final CompletableAction onDispose;

    public RxObservableDoOnLifecycle(Source<T> source, ThrowingConsumer<? super Disposable> onSubscribe, CompletableAction onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        source.subscribe(new Relay<T, T>(observer) {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    onSubscribe.accept(disposable);
                } catch (Throwable e) {
                    CoroutineBuilders.throwIfFatal(e);
                    disposable.dispose();
                    done = true;
                    EmptyDisposable.error(e, observer);
                    return;
                }
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(T value) {
                downstream.onNext(value);
            }

            @Override
            public void dispose() {
                after(onDispose);
                super.dispose();
            }
        });
    }
}
