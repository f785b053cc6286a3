package unnamed;

import java.util.List;

/**
 * Takes the loaded entry of the article being read: it becomes the tracker's current item and goes
 * to the listening feed list, or waits as the pending source when no list listens.
 */
public class ReadStatusCallback implements ContentLoader.LoadCallback<AbstractRequest> {
    public final ReadStatusTracker tracker;

    public ReadStatusCallback(ReadStatusTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> items) {
        if (items.isEmpty() || !(items.get(0) instanceof NewsFeedItem)) {
            return;
        }
        NewsFeedItem item = (NewsFeedItem) items.get(0);
        tracker.currentItem = item;
        if (tracker.listener != null) {
            tracker.listener.expandSource(item);
        } else {
            tracker.pendingSource = item;
        }
    }

    @Override
    public void onLoadError(BaseNewsRequest loader) {
    }
}
