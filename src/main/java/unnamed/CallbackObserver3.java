/*
 * Observes a Maybe, keeps its upstream Disposable as its own AtomicReference value and routes each
 * terminal signal to one of three callbacks. Each terminal method first marks the reference
 * disposed, so isDisposed then returns true, and then runs its callback. A callback that throws
 * goes through throwIfFatal and is then passed to CoroutineBuilders.onError instead of back to the
 * caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver3<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
    public final CompletableAction onCompleteAction;
    public final ThrowingConsumer<? super Throwable> onErrorAction;
    public final ThrowingConsumer<? super T> onSuccessAction;

    public CallbackObserver3(ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete) {
        this.onSuccessAction = onSuccess;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce stores d only when no Disposable has been stored yet.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onSuccessAction.accept(t);
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            CoroutineBuilders.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorAction.accept(e);
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            // Both the original error and the callback's own failure are passed on in one
            // CompositeException.
            CoroutineBuilders.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onCompleteAction.run();
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            CoroutineBuilders.onError(ex);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // True once the stored value is the DISPOSED marker, whether from dispose or from a
        // terminal signal.
        return DisposableHelper.isDisposed(get());
    }
}
