/*
 * Supplies ChannelInfo to AsyncDataSource callers. Each request is a LoadCallback that registers
 * itself with the loader when constructed. When the loader reports a ConfigItem, the source stores
 * it and either answers from the repository's cached feature settings or hands the work to the
 * background executor through FeedConfigLoader. initialLoad is shared by all requests and turns
 * false on the first delivery that is not cancelled.
 */
package unnamed;

import android.content.Context;

public class NewsfeedDataSource extends AsyncDataSource<ChannelInfo> {
    public final NewsFeedLoader2 loader;
    public final NewsFeedRepository repository;
    public final ConfigHttpFactory httpFactory;
    public final BackgroundExecutor executor;
    public ConfigItem config;
    /**
     * While true, the repository cache is bypassed and every load goes through FeedConfigLoader.
     */
    public boolean initialLoad = true;

    public NewsfeedDataSource(NewsFeedRepository newsFeedRepository, SettingsStore settingsStore, ConfigHttpFactory configHttpFactory, NewsFeedLoader2 newsFeedLoader, BackgroundExecutor backgroundExecutor) {
        super(settingsStore);
        this.repository = newsFeedRepository;
        this.httpFactory = configHttpFactory;
        this.loader = newsFeedLoader;
        this.executor = backgroundExecutor;
    }

    @Override
    public AsyncDataSource.Request createRequest(AsyncDataSource.Callback<ChannelInfo> callback) {
        return new LoadCallback(callback);
    }

    public class LoadCallback implements AsyncDataSource.Request, ResultListener6, FeedConfigListener {
        public boolean cancelled;
        public final AsyncDataSource.Callback<ChannelInfo> callback;
        /** The data source this load belongs to. */
        public final NewsfeedDataSource source = NewsfeedDataSource.this;

        public LoadCallback(AsyncDataSource.Callback<ChannelInfo> callback) {
            this.callback = callback;
            // Registration happens in the constructor, so the loader may call back before
            // createRequest returns.
            NewsfeedDataSource.this.loader.request(this);
        }

        @Override
        public void onDone() {
            NewsFeedRepository repository = NewsfeedDataSource.this.repository;
            if (repository != null) {
                DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.NEWSFEED;
                // Clears the stored newsfeed settings keys and reason maps so the refresh that
                // follows starts from defaults.
                AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).edit().remove("duration_threshold").remove("percent_threshold").remove("enable_local_push").remove("enable_native_push").remove("enable_comments").remove("enable_video_theater").remove("enable_news_bar").remove("enable_insta_clips").apply();
                repository.saveReasonMaps(null, null);
                NewsfeedDataSource.this.refresh();
                return;
            }
            throw null;
        }

        @Override
        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public final void deliver(ChannelInfo channelInfo) {
            // A cancelled request drops its result, and initialLoad keeps its value.
            if (!this.cancelled) {
                NewsfeedDataSource.this.initialLoad = false;
                ((AsyncDataSource.DefaultCallback) this.callback).onResult(channelInfo);
            }
        }

        @Override
        public void onItem(Object obj) {
            ConfigItem configItem = (ConfigItem) obj;
            // A null config is forwarded to the callback as a null result.
            if (configItem == null) {
                deliver(null);
                return;
            }
            NewsfeedDataSource newsfeedDataSource = NewsfeedDataSource.this;
            newsfeedDataSource.config = configItem;
            // After the first delivery, cached settings are served directly. If nothing is cached,
            // the background loader is used as on the first load.
            if (!newsfeedDataSource.initialLoad) {
                ChannelInfo channel = newsfeedDataSource.repository.getFeatureSettings();
                if (channel != null) {
                    deliver(channel);
                    return;
                }
            }
            NewsfeedDataSource.this.executor.execute(new FeedConfigLoader(this));
        }

        @Override
        public void reload() {
            // Delivers whatever the repository holds now, which may be null.
            deliver(NewsfeedDataSource.this.repository.getFeatureSettings());
        }
    }
}
