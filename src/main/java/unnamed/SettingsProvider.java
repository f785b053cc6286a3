package unnamed;

public final class SettingsProvider implements Supplier3 {

    /**
     * Shared instance; isEnabled() always reads the flags through it.
     */
    public static SettingsProvider instance = new SettingsProvider();

    public final Supplier3<MeasurementFlags> provider;

    public SettingsProvider() {
        // The supplier wraps a single MeasurementFlags and is cached, so every get() yields
        // flags from that one instance.
        provider = Checks.cached(new SingleInstanceSupplier<>(new MeasurementFlags()));
    }

    public static boolean isEnabled() {
        return ((MeasurementFlags) instance.get()).isAllowRemoteDynamite();
    }

    @Override
    public final Object get() {
        return provider.get();
    }

}
