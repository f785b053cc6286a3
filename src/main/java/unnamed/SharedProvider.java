/*
 * A single static provider whose get returns the Cancelable2 from a delegate built once in the
 * constructor: a CancelableSource wrapped in SingleInstanceSupplier and passed through
 * Checks.singleton.
 */
package unnamed;

public final class SharedProvider implements ValueProvider {
    public static SharedProvider instance = new SharedProvider();
    public final ValueProvider<Cancelable2> delegate;

    public SharedProvider() {
        CancelableSource source = new CancelableSource();
        SingleInstanceSupplier supplier = new SingleInstanceSupplier<>(source);
        delegate = Checks.singleton(supplier);
    }

    @Override
    public final Object get() {
        return (Cancelable2) this.delegate.get();
    }
}
