/*
 * A Single that, on each subscription, gives the observer an empty disposable and then emits the
 * stored value synchronously on the subscribing thread.
 */
package unnamed;

public final class SingleJust2<T> extends BidSingle<T> {
    public final T value;

    public SingleJust2(T t) {
        this.value = t;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> singleObserver2) {
        singleObserver2.onSubscribe(EmptyDisposable.INSTANCE);
        singleObserver2.onSuccess(this.value);
    }
}
