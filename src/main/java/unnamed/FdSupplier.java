package unnamed;

public final class FdSupplier implements Provider {
    public static FdSupplier INSTANCE = new FdSupplier();
    public final Provider<Stoppable> supplier;

    public FdSupplier() {
      SyntheticDataFlag stoppable = new SyntheticDataFlag();
      // Every get delegates to this one supplier, built around a single SyntheticDataFlag.
      supplier = Checks.ensureSerializable(new SingleInstanceSupplier<>(stoppable));
    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
