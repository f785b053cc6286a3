/*
 * The shared INSTANCE's get returns the Loadable from a SingleInstanceSupplier over a
 * LoadableFactory, wrapped by Checks.memoize; each holder builds its own supplier.
 */
package unnamed;

public final class LoadableSupplierHolder implements Supplier3 {

    public static LoadableSupplierHolder INSTANCE = new LoadableSupplierHolder();
    public final Supplier3<Loadable> supplier;

    public LoadableSupplierHolder() {
        Supplier3<Loadable> supplier = new SingleInstanceSupplier<>(new LoadableFactory());
        this.supplier = Checks.memoize(supplier);
    }

    @Override public final Object get() {
        return (Loadable) this.supplier.get();
    }
}
