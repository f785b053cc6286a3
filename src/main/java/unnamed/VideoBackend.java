package unnamed;

/**
 * Where the news feed's videos are loaded from: the config of the video API and the factory of
 * the requesters that load them.
 */
public final class VideoBackend {
    public final ConfigItem config;
    public final RequesterFactory requesterFactory;

    public VideoBackend(ConfigItem config, RequesterFactory requesterFactory) {
        this.config = config;
        this.requesterFactory = requesterFactory;
    }

    /**
     * Nothing loads without a config; the load hears error -1, as from
     * ContentRequester.isSettingReady.
     */
    public static boolean canLoad(ConfigItem config, ContentRequester.Callback<?> load) {
        if (config == null) {
            load.onError(new ApiError(-1, "setting not ready."));
            return false;
        }
        return true;
    }

    /** Makes requesters on one loader and event session. */
    public static final class RequesterFactory {
        public final LoadCallback3 client;
        public final NewsFeedEventLogger session;

        public RequesterFactory(LoadCallback3 client, NewsFeedEventLogger session) {
            this.client = client;
            this.session = session;
        }

        public ContentRequester create(ConfigItem config, PageListener pageListener) {
            ContentRequester requester = new ContentRequester(client, config, session);
            requester.pageListener = pageListener;
            return requester;
        }
    }
}
