package unnamed;

/**
 * Stateless singleton that keys each limit config by its id.
 */
public final class IdExtractor implements KeyIndex.KeyFunction {
    public static final IdExtractor INSTANCE = new IdExtractor();

    private IdExtractor() {}

    @Override
    public final int getKey(LimitRegistry.LimitConfig config) {
        return config.id;
    }
}
