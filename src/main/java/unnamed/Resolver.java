/*
 * Resolves a value of type V for a receiver and a Kotlin property.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface Resolver<T,V> {
    V resolve(T t, KProperty<?> kCallable);

}
