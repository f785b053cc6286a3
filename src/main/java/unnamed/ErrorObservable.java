/*
 * A Completable that, on each subscription, gives the observer an empty disposable and then
 * signals the stored error.
 */
package unnamed;

public final class ErrorObservable extends Completable {
    public final Throwable error;

    public ErrorObservable(Throwable throwable) {
        this.error = throwable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(this.error);
    }
}
