package unnamed;

/**
 * Supplies the {@link FeatureFlags3} through a delegate provider. The shared instance is
 * kept in the {@link #INSTANCE} field.
 */
public final class FeatureFlagProvider implements Supplier3 {

    /**
     * A single instance is made when the class loads, so the remote flags are built once per
     * process unless the field is reassigned.
     */
    public static FeatureFlagProvider INSTANCE = new FeatureFlagProvider();

    public final Supplier3<FeatureFlags3> delegate;

    public FeatureFlagProvider() {
        final RemoteFeatureFlags instance = new RemoteFeatureFlags();
        final SingleInstanceSupplier<FeatureFlags3> supplier =
                new SingleInstanceSupplier<>(instance);
        this.delegate = Checks.provide(supplier);
    }

    /**
     * Reads the flag from the shared instance of {@link FeatureFlagProvider}.
     */
    public static boolean isEnabled() {
        // The cast is needed because get() is declared to return Object.
        return ((FeatureFlags3) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return delegate.get();
    }
}
