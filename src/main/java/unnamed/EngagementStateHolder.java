/*
 * Shared supplier for the StateProvider built from FreerideEngagementFixFlags. The provider is
 * wrapped once, at construction, and get hands out that provider's value.
 */
package unnamed;

public final class EngagementStateHolder implements Supplier3 {
    public static EngagementStateHolder INSTANCE = new EngagementStateHolder();
    /** The shared holder under the name its readers use. */
    public static final EngagementStateHolder supplier = INSTANCE;
    public final Supplier3<StateProvider> provider;

    public EngagementStateHolder() {
        FreerideEngagementFixFlags flags = new FreerideEngagementFixFlags();
        SingleInstanceSupplier supplier = new SingleInstanceSupplier<>(flags);
        this.provider = Checks.wrapProvider(supplier);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
