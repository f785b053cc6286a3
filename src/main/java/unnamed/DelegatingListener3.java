/*
 * Passes reset and item-change events unchanged to a wrapped listener. The manager given to the
 * constructor is not stored.
 */
package unnamed;

import java.util.Set;

public class DelegatingListener3 implements ItemsListener3 {
    public final ItemsListener3 delegate;

    public DelegatingListener3(PublisherFollowManager manager, ItemsListener3 listener) {
        this.delegate = listener;
    }

    @Override
    public void onReset() {
        this.delegate.onReset();
    }

    @Override
    public void onItemsChanged(Set<CardInfo> newItems) {
        this.delegate.onItemsChanged(newItems);
    }
}
