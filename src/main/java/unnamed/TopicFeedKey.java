package unnamed;

/**
 * The key of one Discover topic feed: the feed it belongs to, its stream id (also the id its
 * articles are stored under) and the topic it shows.
 */
public class TopicFeedKey extends AccountKey {
    public final String id;
    public final SourceKey topic;

    public TopicFeedKey(DiscoverFeed feed, String id, SourceKey topic) {
        super(feed, id);
        this.id = id;
        this.topic = topic;
    }
}
