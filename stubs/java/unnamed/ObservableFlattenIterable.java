package unnamed;

/**
 * Stand-in for the bundled reactive library's ObservableFlattenIterable: each item
 * is mapped to an Iterable whose elements are emitted in turn.
 */
public final class ObservableFlattenIterable<T, U> extends Observable2<U> {
    public final Source<T> source;
    public final ApplyFunction<? super T, ? extends Iterable<? extends U>> mapper;

    public ObservableFlattenIterable(Source<T> source, ApplyFunction<? super T, ? extends Iterable<? extends U>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ResultObserver<? super U> observer) {
        source.subscribe(new Relay<T, U>(observer) {
            @Override
            public void onNext(T value) {
                if (done) {
                    return;
                }
                try {
                    for (U item : mapper.apply(value)) {
                        if (done || upstream.isDisposed()) {
                            return;
                        }
                        downstream.onNext(ObjectHelper.requireNonNull(item, "The iterator returned a null value"));
                    }
                } catch (Throwable e) {
                    fail(e);
                }
            }
        });
    }
}
