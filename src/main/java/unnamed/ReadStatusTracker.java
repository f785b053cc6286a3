package unnamed;

/**
 * Follows the article being read: once the feed config is known, an opened article's entry is
 * loaded (NewsFeedArticleRequest) and handed to the feed list as a source of related items, or
 * kept as pending until a list takes it.
 */
public class ReadStatusTracker {
    public final ConfigHttpFactory httpFactory;
    public final ReadStatusListener statusListener;
    public ConfigItem config;
    public ItemContext itemContext;
    public NewsFeedItem currentItem;
    public NewsFeedItem pendingSource;
    public FeedItemList listener;

    public ReadStatusTracker(NewsFeedLoader2 loader, ConfigHttpFactory httpFactory, ReadStatusListener statusListener) {
        this.httpFactory = httpFactory;
        this.statusListener = statusListener;
        loader.request(new ResultListener6<ConfigItem>() {
            @Override
            public void onDone() {
            }

            @Override
            public void onItem(ConfigItem item) {
                config = item;
            }
        });
    }
}
