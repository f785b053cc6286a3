package unnamed;

import java.util.List;

public class ForwardingListener implements ItemsListener2 {
    /**
     * Forwarding listener forwards all callbacks to the specified listener.
     *
     * @param host             Config
     * @param delegate listener
     */
    public ForwardingListener(ConfigHolder4 host, ItemsListener2 delegate) {
        // Only the delegate is kept. Every callback is passed to it unchanged.
        this.delegate = delegate;
    }

    @Override
    public void onFailed() {
        delegate.onFailed();
    }

    @Override
    public void onItems(List<AbstractRequest> results) {
            delegate.onItems(results);
    }

    public final ItemsListener2 delegate;
}
