package unnamed;

import java.util.Set;

/**
 * Feed of the publishers the user follows. It is refreshed through an observer on the publisher
 * store.
 */
public class FollowingPublishersFeed extends NewsFeedSource implements ItemsChangeListener {

    public FollowingPublishersFeed(NewsFeedController controller) {
        super(FeedPlacements.PlacementType.FOLLOWING_PUBLISHERS, AppConfig.FOLLOWING_PUBLISHERS_PAGE, controller,
                null);
        feedController.publisherStore.addObserver(new ProviderObserver(this));
    }

    @Override
    public ViewHolderFactory getPrimaryAdapter() {
        return new PublisherViewHolderFactory();
    }

    @Override
    public ViewHolderFactory getSecondaryAdapter() {
        // This feed has only a primary adapter, so callers must not ask for a secondary one.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onFollowingUpdated(Set<CardInfo> data) {
        super.onItemsLoaded(data);

        // Both update paths mark the controller LOADED once items are handed on, even for an empty
        // set.
        setControllerMode(ChildSource.ControllerMode.LOADED);
    }

    @Override
    public void unregisterListener() {
        feedController.publisherStore.listeners.removeListener(this);
    }

    @Override
    public void onItemsLoaded(Set<CardInfo> publicData) {
        super.onItemsLoaded(publicData);

        setControllerMode(ChildSource.ControllerMode.LOADED);
    }
}
