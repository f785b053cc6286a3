package unnamed;

/**
 * The disposable of a source that has nothing to cancel: it counts as disposed from the start.
 * Also hands errors to observers that are told of nothing else.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    /** Subscribes the observer with this disposable, then signals the error. */
    public static void error(Throwable error, ResultObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(error);
    }

    /** Subscribes the observer with this disposable, then signals the error. */
    public static void error(Throwable error, SingleObserver2<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(error);
    }
}
