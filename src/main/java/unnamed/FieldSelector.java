package unnamed;

public final class FieldSelector implements LimitSettings.ValueSelector {
    public static final FieldSelector INSTANCE = new FieldSelector();

    private FieldSelector() {
    }

    @Override
    public final int select(CacheSettings.LimitConfig limitConfig) {
        return limitConfig.second;
    }
}
