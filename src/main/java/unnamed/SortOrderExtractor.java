package unnamed;

/** Singleton to extract a configuration sort order. */
public final class SortOrderExtractor implements ConfigSorter.KeyFunction {
    public static final SortOrderExtractor INSTANCE = new SortOrderExtractor();

    private SortOrderExtractor() {}

    @Override
    public final int getSortOrder(CacheSettings.LimitConfig config) {
        // Returns the config's own sortOrder unchanged. INSTANCE holds no state.
        return config.sortOrder;
    }
}
