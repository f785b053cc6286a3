package unnamed;

/**
 * Supplier that gets each value from the wrapped supplier and returns it inside a new
 * WrappedComponent; a value that isn't a SourceComponent fails the cast.
 */
public final class SupplierWrapper implements Supplier3 {
    public final Supplier3<SourceComponent> supplier;

    public SupplierWrapper(Supplier3<SourceComponent> supplier3) {
        this.supplier = supplier3;
    }

    @Override
    public final Object get() {
        Object result = supplier.get();
        return new WrappedComponent((SourceComponent) result);
    }
}
