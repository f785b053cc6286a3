package unnamed;

/**
 * Source of values pushed to subscribed observers.
 */
public interface Observable<T> {

    void subscribe(final ValueObserver<? super T> observer);
}
