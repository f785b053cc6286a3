package unnamed;

/**
 * Subscribes three callbacks to a one-result source: one for the value, one for the error and one
 * for an end without a value. Exactly one of them runs, at most once; disposing of the observer
 * first cancels the work and drops the result. A callback that throws is handed to
 * CoroutineBuilders.onError, as there is no observer left to take it.
 */
public final class PageSourceObserver<T> implements MaybeObserver<T>, Disposable {
    public final ThrowingConsumer<? super T> onSuccess;
    public final ThrowingConsumer<? super Throwable> onError;
    public final CompletableAction onComplete;
    public Disposable upstream;
    public boolean done;

    public PageSourceObserver(ThrowingConsumer<? super T> onSuccess,
            ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public synchronized void onSubscribe(Disposable d) {
        if (done) {
            d.dispose();
        } else {
            upstream = d;
        }
    }

    /** True once a result has come or the observer was disposed of. */
    public final synchronized boolean finish() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    @Override
    public void onSuccess(T value) {
        if (finish()) {
            try {
                onSuccess.accept(value);
            } catch (Throwable t) {
                CoroutineBuilders.throwIfFatal(t);
                CoroutineBuilders.onError(t);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (finish()) {
            try {
                onError.accept(e);
            } catch (Throwable t) {
                CoroutineBuilders.throwIfFatal(t);
                CoroutineBuilders.onError(t);
            }
        }
    }

    @Override
    public void onComplete() {
        if (finish()) {
            try {
                onComplete.run();
            } catch (Throwable t) {
                CoroutineBuilders.throwIfFatal(t);
                CoroutineBuilders.onError(t);
            }
        }
    }

    @Override
    public void dispose() {
        Disposable d;
        synchronized (this) {
            done = true;
            d = upstream;
            upstream = null;
        }
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public synchronized boolean isDisposed() {
        return done;
    }
}
