package unnamed;

/**
 * The key of one news feed stream: the feed it belongs to, its stream id (also the key its items
 * are cached under), and the feed section it shows.
 */
public class ItemContext extends AccountKey {
    public final String streamId;
    public final FeedSection config;

    public ItemContext(CookieSyncHelper feed, String streamId, FeedSection config) {
        super(feed, streamId);
        this.streamId = streamId;
        this.config = config;
    }
}
