package unnamed;

import java.util.List;

/**
 * Ends an upload of the logged events: a batch that arrived, or that the server refused for good,
 * is dropped; a batch that may be sent again goes back into its queue ahead of the events logged
 * since. Either way the next upload may start.
 */
public class EventsUploadListener implements SelectionListener {
    public final NewsFeedEventLogger logger;

    public EventsUploadListener(NewsFeedEventLogger logger) {
        this.logger = logger;
    }

    @Override
    public void onStateChanged(boolean completed, boolean retry) {
        if (!completed && retry) {
            requeue(logger.articleQueue, logger.eventsSnapshot);
            requeue(logger.videoQueue, logger.videoSnapshot);
            requeue(logger.clipQueue, logger.clipSnapshot);
            requeue(logger.socialQueue, logger.socialSnapshot);
        }
        logger.eventsSnapshot = null;
        logger.videoSnapshot = null;
        logger.clipSnapshot = null;
        logger.socialSnapshot = null;
        logger.eventsStore.schedule(false);
    }

    /** The queue's limit still holds: the oldest events go first. */
    public static void requeue(LimitedQueue<NewsFeedEventLogger.NewsFeedEvent> queue,
                               List<NewsFeedEventLogger.NewsFeedEvent> batch) {
        List<NewsFeedEventLogger.NewsFeedEvent> newer = queue.drain();
        for (NewsFeedEventLogger.NewsFeedEvent event : batch) {
            queue.add(event);
        }
        for (NewsFeedEventLogger.NewsFeedEvent event : newer) {
            queue.add(event);
        }
    }
}
