/*
 * Feeds cards of publishers related to one source card into the news feed, loading them as soon as
 * it is created. fetchRelated asks the publisher follow manager for related publications and sets
 * the state to BROKEN on reset, or updates the cards on change. Subscription callbacks set
 * pendingLoad, and updateCards then switches the state to LOADED once cards exist.
 */
package unnamed;

import java.util.Set;

public class RelatedFeedSource extends NewsFeedSource implements PublisherFollowWidget.SubscriptionCallback {

    public final CardInfo source;
    public boolean pendingLoad;

    public RelatedFeedSource(
            CardInfo source,
            PublisherFollowWidget.PlacementType placementType,
            NewsFeedController feed,
            String id) {
        super(placementType, AppConfig.RELATED, feed, id);
        this.source = source;
        // Loading starts in the constructor with no callback, so the first result only changes
        // state and cards.
        fetchRelated(null);
    }

    /**
     * No request is sent while the feed has no config, and the callback is then never invoked.
     */
    public final void fetchRelated(ResultCallback<Boolean> callback) {
        String sourceId = source.id;
        ItemsListener3 listener = new ItemsListener3() {

            @Override
            public void onReset() {
                // A reset marks the source BROKEN and reports false.
                setState(ChildSource.ControllerMode.BROKEN);
                ResultCallback cb = callback;
                if (cb != null) {
                    cb.onResult(Boolean.FALSE);
                }
            }

            @Override
            public void onItemsChanged(Set<CardInfo> items) {
                // Cards are replaced only while the source is not yet LOADED, but the callback
                // still receives true either way.
                if (state != ChildSource.ControllerMode.LOADED) {
                    updateCards(items);
                }
                ResultCallback cb = callback;
                if (cb != null) {
                    cb.onResult(Boolean.TRUE);
                }
            }
        };
        PublisherFollowManager manager = feed.publisherManager;
        // The loader's current config is read at call time.
        ConfigItem config = manager.loader.value;
        if (config != null) {
            // A fresh client is built from the repository for every request.
            new RelatedPublicationsRequest(manager.repository.new Client(), config, sourceId, null)
                    .loadPublishers(listener);
        }
    }

    @Override
    public ViewHolderFactory createPrimaryFactory() {
        // Only the secondary factory is supported for this source.
        throw new UnsupportedOperationException();
    }

    @Override
    public ViewHolderFactory createSecondaryFactory() {
        return new RelatedViewHolderFactory();
    }

    @Override
    public void onSubscriptionChanged(PublisherFollowWidget widget, ResultCallback<Boolean> callback) {
        pendingLoad = true;
        // With no cards yet, the result is fetched first and the caller is told whether the state
        // reached LOADED, not whether the fetch succeeded.
        if (getCardCount() == 0) {
            fetchRelated(new ResultCallback<Boolean>() {

                @Override
                public void onResult(Boolean loaded) {
                    if (callback != null) {
                        callback.onResult(state == ChildSource.ControllerMode.LOADED);
                    }
                }
            });
        } else {
            // With cards already present, the state becomes LOADED at once; this branch calls
            // callback without a null check, while the branch above checks it.
            setState(ChildSource.ControllerMode.LOADED);
            callback.onResult(Boolean.TRUE);
        }
    }

    @Override
    public void reload(ResultCallback<Boolean> callback) {
        fetchRelated(callback);
    }

    @Override
    public void onSubscriptionFailed(PublisherFollowWidget widget, ResultCallback<Boolean> callback) {
        // Failure clears pendingLoad, so later updates no longer promote the state to LOADED, yet
        // the callback still receives true.
        pendingLoad = false;
        setState(ChildSource.ControllerMode.BROKEN);
        callback.onResult(Boolean.TRUE);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void updateCards(Set<CardInfo> cards) {
        super.updateCards(cards);
        // LOADED needs both a pending subscription change and at least one card after the update.
        if (pendingLoad && getCardCount() > 0) {
            setState(ChildSource.ControllerMode.LOADED);
        }
    }
}
