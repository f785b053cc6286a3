/*
 * Kotlin property reference typed by receiver and value, callable as a one-argument function,
 * whose getter is also a function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface PropertyAccessor<T, V> extends KProperty<V>, Function1<T, V> {
    V get(T value);

    Accessor<T, V> getGetter();

    interface Accessor<T, V> extends KProperty.Getter, Function1 {
    }
}
