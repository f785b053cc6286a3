/*
 * Observer that forwards each event to one of four callbacks and stores its upstream Disposable as
 * its own AtomicReference value. onComplete and onError swap in DisposableHelper.DISPOSED before
 * calling back. After either has run, later events are dropped, except that a late error goes to
 * reportUndeliverable. A failing onNext or onSubscribe callback is logged, disposes the upstream
 * and becomes onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver2<T> extends AtomicReference<Disposable> implements ResultObserver<T>, Disposable {

    public final ThrowingConsumer<? super T> onNextAction;
    public final ThrowingConsumer<? super Throwable> onErrorAction;
    public final CompletableAction onCompleteAction;
    public final ThrowingConsumer<? super Disposable> onSubscribeAction;

    public CallbackObserver2(ThrowingConsumer<? super T> onNext,
                             ThrowingConsumer<? super Throwable> onError,
                             CompletableAction onComplete,
                             ThrowingConsumer<? super Disposable> onSubscribe) {
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = onSubscribe;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // Marking disposed before the callback means a re-entrant second terminal call sees
            // isDisposed and is dropped.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                CoroutineBuilders.logError(e);
                CoroutineBuilders.reportUndeliverable(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorAction.accept(e);
            } catch (Throwable ex) {
                CoroutineBuilders.logError(ex);
                // The original error and the callback's own failure are reported together as one
                // CompositeException.
                CoroutineBuilders.reportUndeliverable(new CompositeException(e, ex));
            }
        } else {
            CoroutineBuilders.reportUndeliverable(e);
        }
    }

    @Override
    public void onSubscribe(Disposable s) {
        // onSubscribeAction receives this observer and can dispose it. If it throws, the upstream
        // is disposed and the error is delivered through onError.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable e) {
                CoroutineBuilders.logError(e);
                s.dispose();
                onError(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Disposed means only that the reference holds the DISPOSED marker.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                // On failure the upstream from get() is disposed first. The reference is still not
                // DISPOSED, so onError then runs the error callback.
                onNextAction.accept(t);
            } catch (Throwable e) {
                CoroutineBuilders.logError(e);
                get().dispose();
                onError(e);
            }
        }
    }

}
