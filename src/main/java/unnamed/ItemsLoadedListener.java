/*
 * Load callback that takes only the first loaded item, and only if it is a NewsFeedItem; it marks
 * that item as coming from a push and asks it to fetch related content, reporting progress to the
 * owner.
 */
package unnamed;

import java.util.List;

public class ItemsLoadedListener implements ContentLoader.LoadCallback<AbstractRequest> {

    public final ValueObserver2 owner;

    public ItemsLoadedListener(ValueObserver2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> items) {
        // An empty list or a first item of another type is ignored, and load errors are ignored as
        // well.
        if (items.isEmpty() || !(items.get(0) instanceof NewsFeedItem)) {
            return;
        }

        NewsFeedItem item = (NewsFeedItem) items.get(0);
        item.isFromPush = true;
        item.fetchRelated(new ProgressListener(owner, owner.updateCount, item), owner.config);
    }

    @Override
    public void onLoadError(BaseNewsRequest loader) {
    }

}
