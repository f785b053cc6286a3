package unnamed;

/**
 * Loads the newsfeed config of a NewsfeedDataSource load (FeedConfigLoader): from the stored
 * response when there is one, else from the network.
 */
public class ConfigRequestBuilder2 extends CachedPublisherLoader {
    public final ConfigHttpFactory.Client requester;
    public final BackgroundExecutor dataRefresher;

    public ConfigRequestBuilder2(ConfigHttpFactory.Client requester, ConfigItem config, BackgroundExecutor dataRefresher) {
        super(requester, config, dataRefresher);
        this.requester = requester;
        this.dataRefresher = dataRefresher;
    }
}
