package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The news feed's video items that are set up for playback, in two lists (primary and secondary);
 * an item leaves them when its presenter lets go of its listeners.
 */
public class ItemTracker {
    public final List<NewsFeedItem> primaryItems = new ArrayList<>();
    public final List<NewsFeedItem> secondaryItems = new ArrayList<>();

    public void removeItem(List<NewsFeedItem> items, NewsFeedItem item) {
        items.remove(item);
    }
}
