package unnamed;

import java.util.Set;

/**
 * Feed of the publishers the user follows. It is refreshed through an observer on the publisher
 * store.
 */
public class FollowingPublishersFeed extends NewsFeedSource implements ItemsChangeListener {

    public FollowingPublishersFeed(NewsFeedController controller) {
        super(PublisherFollowWidget.PlacementType.FOLLOWING_PUBLISHERS, AppConfig.FOLLOWING_PUBLISHERS_PAGE, controller,
                null);
        feed.addNewsItem(this);
        feed.publisherManager.load(new ProviderObserver(this));
    }

    @Override
    public ViewHolderFactory createPrimaryFactory() {
        return new PublisherViewHolderFactory();
    }

    @Override
    public ViewHolderFactory createSecondaryFactory() {
        // This feed has only a primary adapter, so callers must not ask for a secondary one.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onItemsChanged(Set<CardInfo> data) {
        super.updateCards(data);

        // Both update paths mark the controller LOADED once items are handed on, even for an empty
        // set.
        setState(ChildSource.ControllerMode.LOADED);
    }

    @Override
    public void unregisterListener() {
        feed.publisherManager.pageListeners.removeListener(this);
    }

    public void onItemsLoaded(Set<CardInfo> publicData) {
        super.updateCards(publicData);

        setState(ChildSource.ControllerMode.LOADED);
    }
}
