package unnamed;

/**
 * A Completable which completes after the given Runnable completes and triggers an error if
 * the runnable throws.
 */
public final class RunnableCompletable extends Completable {

    /** The Runnable to execute. */
    public final Runnable runnable;

    /**
     * Constructs a RunnableCompletable which executes the given Runnable for each CompletableObserver.
     * @param runnable the Runnable to execute
     */
    public RunnableCompletable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // The observer gets a disposable before the Runnable runs, so it can cancel during the
        // run.
        Disposable d = CoroutineBuilders.emptyDisposable();
        observer.onSubscribe(d);
        try {
            runnable.run();
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            // Errors after disposal go to the global undeliverable handler instead of a disposed
            // observer.
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                CoroutineBuilders.onUndeliverableError(ex);
            }
            return;
        }
        // Completion is skipped if the observer disposed while the Runnable ran.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
