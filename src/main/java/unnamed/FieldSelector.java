/*
 * Stateless singleton LimitGetter that returns a limit config's second field as the limit.
 */
package unnamed;

public final class FieldSelector implements CacheLimiter.LimitGetter {
    public static final FieldSelector INSTANCE = new FieldSelector();

    private FieldSelector() {
    }

    @Override
    public final int get(CacheSettings.LimitConfig limitConfig) {
        return limitConfig.second;
    }
}
