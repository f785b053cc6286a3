package unnamed;

/**
 * Passes event data straight on to FeedCategory without any changes: it is stored as the named
 * file of its category.
 */
public final class EventCallbackForwarder implements EventDataListener {
    @Override
    public void onEventData(FeedCategory.Category category, String eventName, byte[] eventData) {
        FeedCategory.writeBytes(category, eventName, eventData);
    }
}
