/*
 * Process-wide flag: a static instance supplies a StateQueryable produced by FlagStateFactory
 * through SingleInstanceSupplier, and isEnabled asks that object whether it is active.
 */
package unnamed;

public final class FeatureFlag implements Supplier3 {

    public static FeatureFlag instance = new FeatureFlag();

    public final Supplier3<StateQueryable> supplier;

    public FeatureFlag() {
        FlagStateFactory supplierDelegate = new FlagStateFactory();
        SingleInstanceSupplier stateProviderSupplier = new SingleInstanceSupplier<>(supplierDelegate);
        supplier = Checks.wrap(stateProviderSupplier);
    }

    public static boolean isEnabled() {
        return ((StateQueryable) instance.get()).isActive();
    }

    @Override
    public final Object get() {
        return supplier.get();
    }

}
