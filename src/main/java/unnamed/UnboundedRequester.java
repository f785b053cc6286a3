/*
 * Requests Long.MAX_VALUE items from each subscription it receives, meaning unbounded demand.
 */
package unnamed;

public enum UnboundedRequester implements Consumer<Subscription> {
    INSTANCE;

    @Override
    public void accept(Subscription s) {
        s.request(Long.MAX_VALUE);
    }
}
