/*
 * Declares a single method, subscribe, which accepts a SingleObserver2 of T or of any supertype of
 * T.
 */
package unnamed;

public interface Observable<T> {

    void subscribe(final SingleObserver2<? super T> observer);
}
