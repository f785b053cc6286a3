/*
 * Observes a completable source and keeps its upstream Disposable in this AtomicReference.
 * onComplete and onError run the given callback, pass any exception it throws to the global error
 * handler after a fatal check, and then mark the reference disposed. setOnce accepts only the
 * first subscription. With the one-argument constructor, this object is its own error consumer, so
 * errors are wrapped in ErrorNotImplementedException and reported.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link CompletableObserver} that forwards completion and errors to the given callbacks and
 * also implements {@link Disposable}.
 */
public final class CallbackObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, ThrowingConsumer {

    public final ThrowingConsumer<? super Throwable> errorConsumer;
    public final CompletableAction completeAction;

    public CallbackObserver(ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete) {
        this.errorConsumer = onError;
        this.completeAction = onComplete;
    }

    public CallbackObserver(CompletableAction onComplete) {
        this.errorConsumer = this;
        this.completeAction = onComplete;
    }

    @Override
    public void onComplete() {
        try {
            completeAction.run();
        } catch (Throwable exception) {
            CoroutineBuilders.throwIfFatal(exception);
            CoroutineBuilders.onError(exception);
        }

        // Marking disposed after the callback makes isDisposed true once the terminal event is
        // handled.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onError(Throwable exception) {
        try {
            errorConsumer.accept(exception);
        } catch (Throwable exception2) {
            CoroutineBuilders.throwIfFatal(exception2);
            CoroutineBuilders.onError(exception2);
        }

        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void accept(Object obj) throws Exception {
        CoroutineBuilders.onError(new ErrorNotImplementedException((Throwable) obj));
    }
}
