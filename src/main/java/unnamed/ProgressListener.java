/*
 * Lifecycle hook for one related-items request: start does nothing, and stop hands a finished
 * result to the owning observer and, when the feed list allows it, expands it right away.
 */
package unnamed;

public class ProgressListener implements Lifecycle {

    public final ValueObserver2 owner;
    public final int requestId;
    public final NewsFeedItem result;

    public ProgressListener(ValueObserver2 listener, int requestId, NewsFeedItem result) {
        this.owner = listener;
        this.requestId = requestId;
        this.result = result;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // A later request has changed updateCount, so this result is stale and dropped.
        if (this.owner.updateCount != this.requestId) {
            return;
        }
        if (!(this.result.getRelatedItems() == null || this.result.getRelatedItems().isEmpty())) {
            ValueObserver2 relatedPrefetchListener = this.owner;
            relatedPrefetchListener.session = this.result;
            FeedSource itemCount = relatedPrefetchListener.dispatcher;
            if (itemCount != null) {
                FeedItemList feedItemList = (FeedItemList) itemCount;
                // Expansion happens only when prefetch is on, no refresh is pending and the list
                // is attached; otherwise the result just stays in owner.session.
                if (feedItemList.prefetchEnabled && !feedItemList.refreshPending && feedItemList.attached) {
                    ValueObserver2 expandListener = feedItemList.session.holder;
                    NewsFeedItem expanded = expandListener.session;
                    // Cleared before expanding, so a later call finds nothing left to expand.
                    expandListener.session = null;
                    if (expanded != null) {
                        feedItemList.expandSource(expanded);
                    }
                }
            }
        }
    }
}
