/*
 * Something a ResultObserver can subscribe to; implementations decide what it receives.
 */
package unnamed;

public interface SubscribableSource {
    void subscribe(ResultObserver observer);
}
