package unnamed;

/**
 * Asks its delegate once, on the first get(), and then hands out that value (null included)
 * without asking again; the delegate is dropped after that first call. Safe to share between
 * threads: the first call is made under the supplier's lock.
 */
public class MemoizingSupplier<T> implements Supplier3<T> {
    public volatile Supplier3<T> delegate;
    public volatile boolean initialized;
    public T value;

    public MemoizingSupplier(Supplier3<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T t = delegate.get();
                    value = t;
                    initialized = true;
                    delegate = null;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        Supplier3<T> d = delegate;
        return "Suppliers.memoize(" + (d == null ? "<supplier that returned " + value + ">" : d) + ")";
    }
}
