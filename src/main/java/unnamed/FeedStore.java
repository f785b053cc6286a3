package unnamed;

/** Puts items on the news feed and takes them off again, through the feed's item lists. */
public class FeedStore {
    public final NewsFeedController feed;
    public final FeedItemLists itemLists;

    public FeedStore(NewsFeedController feed) {
        this.feed = feed;
        this.itemLists = feed.itemTracker;
    }

    /** Adds the item to the primary list. */
    public void addItem(NewsFeedItem item) {
        itemLists.primaryItems.add(item);
    }
}
