package unnamed;

/**
 * Provider whose get always returns from a SingleInstanceSupplier wrapping LoadableFactory, built
 * once per holder.
 */
public final class LoadableSupplierHolder implements Provider {

    public static LoadableSupplierHolder INSTANCE = new LoadableSupplierHolder();
    public final Provider<Loadable> supplier;

    public LoadableSupplierHolder() {
        Provider<Loadable> supplier = new SingleInstanceSupplier<>(new LoadableFactory());
        this.supplier = Checks.guard(supplier);
    }

    @Override public final Object get() {
        return (Loadable) this.supplier.get();
    }
}
