package unnamed;

/**
 * Passes event data straight on to FeedCategory without any changes.
 */
public final class EventCallbackForwarder implements EventDataListener {
    @Override
    public void onEventData(FeedCategory.Category category, String eventName, byte[] eventData) {
        FeedCategory.deliverEvent(category, eventName, eventData);
    }
}
