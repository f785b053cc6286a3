/*
 * Single observer that forwards one success value or one error to a pair of consumers and also
 * serves as the Disposable for its subscription, keeping the upstream Disposable in its own atomic
 * reference. Either terminal call marks the reference DISPOSED before running its consumer, so
 * isDisposed reports true from then on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver2<T>, Disposable {

    public final ThrowingConsumer<? super T> onSuccessConsumer;

    public final ThrowingConsumer<? super Throwable> onErrorConsumer;

    public CallbackSingleObserver(ThrowingConsumer<? super T> onSuccess,
                                  ThrowingConsumer<? super Throwable> onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable stored in this reference.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            // A failure in the success consumer is reported as unhandled rather than rethrown,
            // once fatal errors have been rethrown.
            CoroutineBuilders.onUnhandledError(ex);
        }
    }

    @Override
    public void onError(Throwable value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(value);
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            // The original error and the consumer's failure are both kept by wrapping them
            // together.
            CoroutineBuilders.onUnhandledError(new CompositeException(value, ex));
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

}
