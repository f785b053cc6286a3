package unnamed;

/**
 * Exposes one shared StateProvider built from the flags object through a single-instance supplier.
 */
public final class ConfigHolder implements Provider {
    public static ConfigHolder INSTANCE = new ConfigHolder();
    public final Provider<StateProvider> provider;

    public ConfigHolder() {
        FreerideEngagementFixFlags flags = new FreerideEngagementFixFlags();
        // The supplier keeps one instance, so every get() returns the same object.
        SingleInstanceSupplier supplier = new SingleInstanceSupplier<>(flags);
        this.provider = Checks.wrapProvider(supplier);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
