package unnamed;

/**
 * Receives named event data of one storage category.
 */
public interface EventDataListener extends Installer.Options {
    void onEventData(FeedCategory.Category category, String eventName, byte[] eventData);
}
