/*
 * Emits one fixed value: each subscriber gets a ScalarSubscription holding it, and call() returns
 * it directly.
 */
package unnamed;

public final class SingleJust<T> extends Flowable<T> implements ScalarCallable<T> {

    public final T value;

    public SingleJust(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> actual) {
        actual.onSubscribe(new ScalarSubscription<T>(actual, value));
    }

    @Override
    public T call() {
        return value;
    }
}
