/*
 * Stateless singleton limit getter that returns a limit config's third value.
 */
package unnamed;

public final class IndexExtractor implements CacheLimiter.LimitGetter {
    public static final IndexExtractor INSTANCE = new IndexExtractor();

    private IndexExtractor() {
    }

    @Override
    public final int get(CacheSettings.LimitConfig limitConfig) {
        return limitConfig.third;
    }
}
