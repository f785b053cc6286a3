package unnamed;

public final class SettingsProvider implements InstanceProvider {

    /**
     * Shared instance; isEnabled() always reads the flags through it.
     */
    public static SettingsProvider instance = new SettingsProvider();

    public final InstanceProvider<MeasurementFlags> provider;

    public SettingsProvider() {
        // The supplier wraps a single MeasurementFlagsImpl and is cached, so every get() yields
        // flags from that one instance.
        provider = Checks.cached(new SingleInstanceSupplier<>(new MeasurementFlagsImpl()));
    }

    public static boolean isEnabled() {
        return ((MeasurementFlags) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (MeasurementFlags) provider.get();
    }

}
