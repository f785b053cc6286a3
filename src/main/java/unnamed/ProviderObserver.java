/*
 * Forwards item events to a FollowingPublishersFeed. A reset marks it BROKEN, a change passes it
 * the new set, and either way the feed's host is then told the source changed.
 */
package unnamed;

import java.util.Set;

public class ProviderObserver implements ItemsListener3 {
    public final FollowingPublishersFeed owner;

    public ProviderObserver(FollowingPublishersFeed owner) {
        this.owner = owner;
    }

    @Override
    public void onReset() {
        owner.setState(ChildSource.ControllerMode.BROKEN);
        this.owner.host.onSourceChanged(this.owner);
    }

    @Override
    public void onItemsChanged(Set<CardInfo> set) {
        this.owner.onItemsLoaded(set);
        this.owner.host.onSourceChanged(this.owner);
    }
}
