package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The news hosts that feed requests go to: the stored host config with the category features
 * asked for, or null while no host config is stored.
 */
public class ArticleStore extends DataSource3<CallbackHandler> {
    public final NewsFeedRepository repository;

    /** Articles opened from outside the feed, each with the key it was stored under. */
    public final Map<NewsFeedItem, String> articles = new HashMap<>();

    public ArticleStore(NewsFeedRepository repository, SettingsStore settingsStore, ConfigHttpFactory httpFactory, DataSource3<CategoryResponse> localeSource) {
        super(settingsStore);
        this.repository = repository;
    }

    @Override
    public LoaderCallback createLoaderCallback(LoaderHelper<CallbackHandler> loaderHelper) {
        HostConfig hostConfig = repository.getHostConfig();
        loaderHelper.setResult(hostConfig == null ? null : new CallbackHandler(hostConfig, repository.getCategoriesFeatures()));
        return () -> {
        };
    }

    public void put(NewsFeedItem item, String key) {
        articles.put(item, key);
    }
}
