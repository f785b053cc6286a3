package unnamed;

/**
 * The news hosts that feed requests go to: the stored host config with the category features
 * asked for, or null while no host config is stored.
 */
public class ArticleStore extends DataSource3<CallbackHandler> {
    public final NewsFeedRepository repository;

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
}
