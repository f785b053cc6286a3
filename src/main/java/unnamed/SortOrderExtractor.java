package unnamed;

/** Singleton to extract a configuration sort order. */
public final class SortOrderExtractor implements CacheLimiter.LimitGetter {
    public static final SortOrderExtractor INSTANCE = new SortOrderExtractor();

    private SortOrderExtractor() {}

    @Override
    public final int get(CacheSettings.LimitConfig config) {
        // Returns the config's own sortOrder unchanged. INSTANCE holds no state.
        return config.fourth;
    }
}
