/*
 * Shared supplier whose get delegates to a SingleInstanceSupplier over a SettingsSource, built in
 * the constructor.
 */
package unnamed;

final public class SharedSupplier implements Supplier3 {

    static public SharedSupplier INSTANCE = new SharedSupplier();

    public final Supplier3<TimestampProvider> provider;

    public SharedSupplier() {
        provider = Checks.ensureSerializable(new SingleInstanceSupplier<>(new SettingsSource()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
