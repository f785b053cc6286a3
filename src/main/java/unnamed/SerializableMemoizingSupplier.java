package unnamed;

import java.io.Serializable;

/**
 * The memoizing supplier for a serializable delegate: it keeps the delegate (so it can be
 * serialized with it) and its value once asked.
 */
public class SerializableMemoizingSupplier<T> implements Supplier3<T>, Serializable {
    private static final long serialVersionUID = 0;

    public final Supplier3<T> delegate;
    public transient volatile boolean initialized;
    public transient T value;

    public SerializableMemoizingSupplier(Supplier3<T> delegate) {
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
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        return "Suppliers.memoize(" + (initialized ? "<supplier that returned " + value + ">" : delegate) + ")";
    }
}
