package unnamed;

/**
 * Base of the single-value sources: {@link #subscribe} checks the observer and hands it to
 * {@link #subscribeActual}, where each source does its work.
 */
public abstract class BidSingle<T> implements SingleSource<T> {

    @Override
    public final void subscribe(SingleObserver2<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }

    public abstract void subscribeActual(SingleObserver2<? super T> observer);
}
