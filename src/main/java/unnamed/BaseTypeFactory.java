/*
 * Adapts one delegate adapter to a whole type hierarchy. The factory offers the wrapper for any
 * requested type whose raw class is baseType or a subtype of it. When reading, the wrapper checks
 * that each value really is an instance of the requested class.
 */
package unnamed;

import java.io.IOException;

public class BaseTypeFactory implements wy3 {
    public final vy3 delegate;
    public final Class baseType;

    public BaseTypeFactory(Class baseType, vy3 delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }

    @Override
    public <T2> vy3<T2> a(fy3 gson, final x04<T2> type) {
        final Class<? super T2> rawType = type.a;
        if (!baseType.isAssignableFrom(rawType)) {
            // A type outside the hierarchy is declined by returning null instead of an adapter.
            return null;
        }
        return new vy3<T2>() {
            @Override
            public void b(a14 out, T2 value) throws IOException {
                delegate.b(out, value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T2 a(y04 in) throws IOException {
                T2 value = (T2) delegate.a(in);
                // Example: baseType Number, requested type Integer, and the delegate reads a
                // Double, so this throws sy3. A null result passes without any check.
                if (value != null && !rawType.isInstance(value)) {
                    throw new sy3("Expected a " + rawType.getName() + " but was " + value.getClass().getName());
                }
                return value;
            }
        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }
}
