package unnamed;

/**
 * The category provider of the discover feed: the categories come from its category loader.
 */
public class CategoryProviderImpl implements CategoryProvider {

    public final CategoryDataLoader dataLoader;

    public CategoryProviderImpl(CategoryDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }
}
