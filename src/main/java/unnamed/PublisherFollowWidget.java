/*
 * A list item that ties one publisher to its follow state for a given placement. The constructor
 * marks the publisher as followed for two placements. setListener adds or removes the widget from
 * the host's page listeners, and while registered, onItemsChanged receives the set of followed
 * publishers. It checks membership with equals, reports the result to the listener and writes it
 * onto the publisher. onInitialized queues an impression event, and countChildren returns the
 * placement's generated id.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

/**
 * Item representing a publisher and its follow state in one of the {@link PlacementType} placements.
 *
 * It includes controller reference and listener interface for state updates.
 */
public class PublisherFollowWidget extends Fragment2 implements ItemsChangeListener, NavigationHost {

    /**
     * Interface for listeners of subscription changes
     */
    public interface SubscriptionCallback {
        void onSubscriptionChanged(PublisherFollowWidget widget, ResultCallback<Boolean> callback);

        void onSubscriptionFailed(PublisherFollowWidget widget, ResultCallback<Boolean> callback);
    }

    /**
     * Enum for all the placement
     */
    public enum PlacementType {
        /**
         * Each constant takes the id from an outer static field below, and those fields are filled
         * by nextId calls in the order they are declared.
         */
        VIDEO_DETAIL(videoDetailType),
        PUBLISHER_BAR(publisherBarType),
        PUBLISHER_DETAIL(publisherDetailType),
        VIDEO_THEATER(videoTheaterType),
        FOLLOWING_PUBLISHERS(followingPublishersType),
        PUBLISHERS_CAROUSEL_FEED(publishersCarouselFeedType),
        PUBLISHERS_CAROUSEL_MORE_RELATED(publishersCarouselMoreRelatedType),
        PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER(publishersCarouselMoreRelatedTheaterType),
        COMPOSITE_INNER_PUBLISHER(compositeInnerPublisherType);

        public final int value;

        PlacementType(int value) {
            this.value = value;
        }
    }

    /**
     * Ids are handed out in this declaration order, which differs from the enum order. Reordering
     * these lines changes which id each placement gets.
     */
    public static final int publisherBarType = NotificationHelper.nextId();
    public static final int videoDetailType = NotificationHelper.nextId();
    public static final int videoTheaterType = NotificationHelper.nextId();
    public static final int publisherDetailType = NotificationHelper.nextId();
    public static final int followingPublishersType = NotificationHelper.nextId();
    public static final int publishersCarouselFeedType = NotificationHelper.nextId();
    public static final int publishersCarouselMoreRelatedType = NotificationHelper.nextId();
    public static final int publishersCarouselMoreRelatedTheaterType = NotificationHelper.nextId();
    public static final int compositeInnerPublisherType = NotificationHelper.nextId();

    public SubscriptionCallback callback;

    public final NewsFeedController host;
    public final CardInfo publisher;
    public final PlacementType placement;

    public boolean subscribed;

    public BooleanCallback listener;

    public PublisherFollowWidget(CardInfo publisher, NewsFeedController eventsHandler, PlacementType placement) {
        super(true);
        this.publisher = publisher;
        // The publisher-bar and following-publishers placements start as subscribed; every
        // other placement keeps any state already on the shared publisher info.
        if ((placement == PlacementType.PUBLISHER_BAR) || (placement == PlacementType.FOLLOWING_PUBLISHERS)) {
            publisher.extras.following = true;
        }
        this.host = eventsHandler;
        this.placement = placement;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Membership is tested with this.publisher.equals, stopping at the first match. An empty set
     * gives false, so the listener hears false and following is cleared. The listener is called
     * before following is updated, so it still sees the old value on the publisher.
     */
    @Override
    public void onItemsChanged(Set<CardInfo> publishers) {
        Iterator<CardInfo> publishersIterator = publishers.iterator();
        boolean subscribed = false;
        while (publishersIterator.hasNext()) {
            CardInfo publisher = publishersIterator.next();
            if (this.publisher.equals(publisher)) {
                subscribed = true;
                break;
            }
        }
        if (this.listener != null) {
            this.listener.onResult(subscribed);
        }
        this.publisher.extras.following = subscribed;

    }

    /**
     * Returns the placement's generated id rather than a count of child items.
     */
    @Override
    public int countChildren() {
        return placement.value;
    }

    /**
     * A non-null listener registers this widget for onItemsChanged, and null unregisters it. Pass
     * null before dropping the widget so the host stops calling it.
     */
    public void setListener(BooleanCallback whenSubscribed) {
        this.listener = whenSubscribed;
        if (whenSubscribed != null) {
            this.host.publisherManager.pageListeners.add(this);
        } else {
            this.host.publisherManager.pageListeners.remove(this);
        }
    }

    @Override
    public void onInitialized() {
        // Each publisher is reported at most once
        NewsFeedEventLogger dispatcher = host.eventDispatcher;
        // Nothing is logged while pageType is null. The dedup key is the publisher's toString, so
        // two publishers with the same string are reported once. The event always goes to the
        // video queue, whatever the placement.
        if (publisher.extras.pageType != null && dispatcher.reportedPublishers.add(publisher.toString())) {
            NewsFeedEventLogger.PublisherImpressionEvent event = new NewsFeedEventLogger.PublisherImpressionEvent(publisher);
            dispatcher.addEvent(dispatcher.videoQueue, event);
        }
    }

    public String getPublisherName() {
        return this.publisher.name;
    }

}
