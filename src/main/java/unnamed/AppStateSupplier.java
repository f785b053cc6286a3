/*
 * Holds one shared supplier whose provider wraps a FlagFactory in a SingleInstanceSupplier;
 * isEnabled casts INSTANCE.get() to FlagProvider and reads its flag.
 */
package unnamed;

public final class AppStateSupplier implements Supplier3 {

    public static AppStateSupplier INSTANCE = new AppStateSupplier();
    public final Supplier3<FlagProvider> provider;

    public AppStateSupplier() {
        FlagFactory factory = new FlagFactory();
        SingleInstanceSupplier supplier = new SingleInstanceSupplier(factory);
        this.provider = Checks.ensure(supplier);
    }

    public static boolean isEnabled() {
        return ((FlagProvider) INSTANCE.get()).isEnabledFlag();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
