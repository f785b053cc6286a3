/*
 * A Flowable that emits no items: each subscriber gets an empty subscription, then onError with
 * the throwable from the supplier or the one the supplier threw.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ErrorPublisher<T> extends Flowable<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorPublisher(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        Throwable error;
        try {
            Object result = this.errorSupplier.call();
            Preconditions3.requireNonNull(result, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = (Throwable) result;
        } catch (Throwable thrown) {
            error = thrown;
            CoroutineBuilders.throwIfFatal(error);
        }
        // onSubscribe must come before onError under the Reactive Streams rules.
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
        subscriber.onError(error);
    }
}
