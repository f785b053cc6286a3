/*
 * Anything that takes a ResultObserver of T, or of a supertype of T, through subscribe.
 */
package unnamed;

public interface Source<T> {
    void subscribe(ResultObserver<? super T> observer);
}
