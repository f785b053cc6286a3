package unnamed;

/** Puts items on the news feed and takes them off again, through the feed's item lists. */
public class FeedStore {
    public final FeedItemLists itemLists;

    public FeedStore(FeedItemLists itemLists) {
        this.itemLists = itemLists;
    }

    /** Adds the item to the primary list. */
    public void addItem(NewsFeedItem item) {
        itemLists.primaryItems.add(item);
    }
}
