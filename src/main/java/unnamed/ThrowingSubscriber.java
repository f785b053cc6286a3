/*
 * A callback that feeds a BidEmitter and may throw any checked exception.
 */
package unnamed;

public interface ThrowingSubscriber<T> {

    void subscribe(BidEmitter<T> emitter) throws Exception;
}
