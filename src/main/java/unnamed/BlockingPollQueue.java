/*
 * Narrows Queue2 so that poll returns the element type T.
 */
package unnamed;

public interface BlockingPollQueue<T> extends Queue2<T> {

    @Override
    T poll();

}
