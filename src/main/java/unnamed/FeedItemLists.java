package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the news feed shows besides its loaded ones, in two lists (primary and secondary); an
 * item leaves both when it is taken off the feed or its presenter lets go of its listeners.
 */
public class FeedItemLists {
    public final List<NewsFeedItem> primaryItems = new ArrayList<>();
    public final List<NewsFeedItem> secondaryItems = new ArrayList<>();

    public void removeItem(List<NewsFeedItem> items, NewsFeedItem item) {
        items.remove(item);
    }
}
