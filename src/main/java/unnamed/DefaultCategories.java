package unnamed;

import java.util.List;

public final class DefaultCategories extends DefinitionReporter {
    public static final DefaultCategories INSTANCE = new DefaultCategories();
    /**
     * The order here is the order collectItems hands out, and the profile module is deliberately last.
     */
    public static final List<RequestConfig> CATEGORIES = CoroutineBuilders.listOf(new RequestConfig[]{AppModules2.storageModule, AppModules2.downloadModule, AppModules2.syncModule, SongDownloadModule.module, UserProfileModule.module, AppModules2.profileModule});

    @Override // unnamed.DefinitionReporter
    public List<RequestConfig> collectItems() {
        return CATEGORIES;
    }
}
