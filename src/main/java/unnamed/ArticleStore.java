package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The news hosts that feed requests go to: the stored host config with the category features
 * asked for. With none stored, the built-in endpoints for the news locale are chosen and stored;
 * null while there is neither a stored config nor a locale.
 */
public class ArticleStore extends DataSource3<CallbackHandler> {
    public final NewsFeedRepository repository;
    public final DataSource3<CategoryResponse> localeSource;

    /** Articles opened from outside the feed, each with the key it was stored under. */
    public final Map<NewsFeedItem, String> articles = new HashMap<>();

    public ArticleStore(NewsFeedRepository repository, SettingsStore settingsStore, ConfigHttpFactory httpFactory, DataSource3<CategoryResponse> localeSource) {
        super(settingsStore);
        this.repository = repository;
        this.localeSource = localeSource;
    }

    @Override
    public LoaderCallback createLoaderCallback(LoaderHelper<CallbackHandler> loaderHelper) {
        HostsLoad load = new HostsLoad(loaderHelper);
        localeSource.request(load);
        return load;
    }

    public void put(NewsFeedItem item, String key) {
        articles.put(item, key);
    }

    /** Waits for the news locale; loads again when it changes. */
    public final class HostsLoad implements LoaderCallback, ResultListener6<CategoryResponse> {
        public final LoaderHelper<CallbackHandler> helper;
        public boolean cancelled;

        public HostsLoad(LoaderHelper<CallbackHandler> helper) {
            this.helper = helper;
        }

        @Override
        public void onItem(CategoryResponse response) {
            if (cancelled) {
                return;
            }
            HostConfig hostConfig = repository.getHostConfig();
            if (response != null && (hostConfig == null || hostConfig.origin == HostConfig.HostOrigin.APPLICATION_FALLBACK
                    && !response.locale.equals(hostConfig.languageRegion))) {
                // No hosts from the hosts service (or the fallback of another locale): the
                // application's fallback for the locale.
                hostConfig = NewsEndpoints.createNewsConfig(response.locale);
                repository.setHostConfig(hostConfig);
                CrashReporter.reportException(new NewsfeedHostConfig.NewsHostsFallbackError("NoHostConfig", response.locale.toString()));
            }
            helper.setResult(hostConfig == null ? null : new CallbackHandler(hostConfig, repository.getCategoriesFeatures()));
        }

        @Override
        public void onDone() {
            if (!cancelled) {
                invalidate();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
