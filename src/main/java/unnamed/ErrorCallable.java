/*
 * A Single source that never emits a value: on each subscription it calls the callable for a
 * Throwable and delivers that as the error.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ErrorCallable<T> extends BidSingle<T> {

    public final Callable<? extends Throwable> callable;

    public ErrorCallable(Callable<? extends Throwable> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        Throwable error;
        // A null result, or an exception thrown by the callable itself, becomes the delivered
        // error instead, after the throwIfFatal check.
        try {
            Throwable throwable = callable.call();

            Preconditions3.requireNonNull(throwable, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = throwable;
        } catch (Throwable ex) {
            error = ex;
            CoroutineBuilders.throwIfFatal(error);
        }
        // onSubscribe comes before onError, as the observer protocol requires.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(error);
    }
}
