package unnamed;

/**
 * A source of one value (or an error) that observers subscribe to.
 */
public interface SingleSource<T> {
    void subscribe(SingleObserver2<? super T> observer);
}
