package unnamed;

/**
 * A news page of the news feed backend: one of its feed sections.
 */
public class RecommendationsFeedItem extends DiscoverItemBase {
    public final unnamed.FeedSection feed;

    public RecommendationsFeedItem(unnamed.FeedSection feed, KeyValue sourceInfo) {
        super(FeedSection.Newsfeed, sourceInfo, feed.isTopNews());
        this.feed = feed;
    }

    @Override
    public String getName() {
        return feed.id;
    }

    @Override
    public String getSource() {
        return feed.label;
    }
}
