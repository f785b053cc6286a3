package unnamed;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

/**
 * Non-null property holder: reading before the first set throws IllegalStateException.
 */
public final class NonNullVar<T> implements ReadWriteProperty<Object, T> {
    public T value;

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        T value2 = this.value;
        if (value2 != null) {
            return value2;
        }
        throw new IllegalStateException("Property " + property.a() + " should be initialized before get.");
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value2) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Null is rejected, so once written the value stays non-null.
        Intrinsics.checkNotNullParameter(value2, "value");
        this.value = value2;
    }
}
