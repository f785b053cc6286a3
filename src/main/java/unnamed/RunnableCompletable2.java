/*
 * A Completable that runs the action when subscribed, then completes on success or signals the
 * error.
 */
package unnamed;

public final class RunnableCompletable2 extends Completable {
    public final CompletableAction runnable;

    public RunnableCompletable2(CompletableAction runnable) {
        this.runnable = runnable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // The observer gets a disposable before the action runs. If it disposes during the run, no
        // completion is sent and an error goes to reportUndeliverable instead; reportError sees
        // every thrown error first.
        Disposable d = CoroutineBuilders.emptyDisposable();
        observer.onSubscribe(d);
        try {
            runnable.run();
        } catch (Throwable e) {
            CoroutineBuilders.reportError(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                CoroutineBuilders.reportUndeliverable(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
