/*
 * Lifecycle hook that fans out to the owner card's listeners: start passes each one the owner
 * config's content through onLoaded, and stop calls onEmpty on each.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerNotifier implements Lifecycle {

    public final NewsFeedCard owner;

    public ListenerNotifier(final NewsFeedCard owner) {
        this.owner = owner;
    }

    @Override
    public void start() {
        // Iterates over a copy so a listener can add or remove listeners during its callback
        // without breaking the loop.
        final List<ChannelPair.Listener<AbstractRequest>> listeners = new ArrayList<>(owner.listeners);
        for (final ChannelPair.Listener<AbstractRequest> listener : listeners) {
            listener.onLoaded(owner.config.content);
        }
    }

    @Override
    public void stop() {
        final List<ChannelPair.Listener<AbstractRequest>> listeners = new ArrayList<>(owner.listeners);
        for (final ChannelPair.Listener<AbstractRequest> listener : listeners) {
            listener.onEmpty();
        }
    }

}
