package unnamed;

/**
 * The news settings the offline downloader reads: the category store that names the categories
 * the articles were fetched for.
 */
public final class SettingsProviderImpl {
    public final CategoryRepository categoryRepository;

    public SettingsProviderImpl(CategoryRepository categoryRepository) {
        this.categoryRepository = categoryRepository;
    }
}
