/*
 * Shared supplier whose get returns whatever a SingleInstanceSupplier around a new
 * SyntheticDataFlag gives, after passing it through Checks.ensureSerializable.
 */
package unnamed;

public final class FdSupplier implements Supplier3 {
    public static FdSupplier INSTANCE = new FdSupplier();
    public final Supplier3<Stoppable> supplier;

    public FdSupplier() {
      SyntheticDataFlag stoppable = new SyntheticDataFlag();
      supplier = Checks.ensureSerializable(new SingleInstanceSupplier<>(stoppable));
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
