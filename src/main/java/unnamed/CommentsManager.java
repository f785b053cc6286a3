package unnamed;

/**
 * Whether the feed shows comments, as the channel config last loaded says; off until a config
 * has arrived.
 */
public class CommentsManager {
    public final NewsfeedDataSource config;

    public CommentsManager(NewsFeedLoader2 loader, NewsfeedDataSource config, ConfigHttpFactory client) {
        this.config = config;
    }

    public boolean isEnabled() {
        ChannelInfo info = config.value;
        return info != null && info.commentsEnabled;
    }
}
