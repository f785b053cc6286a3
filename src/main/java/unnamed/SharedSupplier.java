package unnamed;

final public class SharedSupplier implements Provider {

    static public SharedSupplier INSTANCE = new SharedSupplier();

    public final Provider<TimestampProvider> provider;

    public SharedSupplier() {
        provider = SupplierUtils.checks(new SingleInstanceSupplier<>(new SettingsSource()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
