package unnamed;

/** The item context of an item put on the news feed through a feed store: the main news feed. */
public class FeedStoreCallback extends ItemContext {
    public FeedStoreCallback(FeedStore store) {
        super(store.feed, "newsfeed", FeedSection.FAKE_MAIN);
    }
}
