/*
 * Stateless singleton LimitGetter that returns a config's first field as the limit.
 */
package unnamed;

public final class IdExtractor implements CacheLimiter.LimitGetter {
    public static final IdExtractor INSTANCE = new IdExtractor();

    private IdExtractor() {}

    @Override
    public final int get(CacheSettings.LimitConfig config) {
        return config.first;
    }
}
