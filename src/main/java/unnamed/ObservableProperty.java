package unnamed;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

/**
 * Implements the core functionality of a property delegate.
 *
 * @param <V> the type of property value.
 */
public abstract class ObservableProperty<V> implements ReadWriteProperty<Object, V> {
    public V value;

    public ObservableProperty(V value) {
        this.value = value;
    }

    @Override
    public V getValue(Object thisRef, KProperty<?> property) {
        return value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, V value) {
        // afterChange runs after the new value is stored, so getValue already returns it. It runs
        // even when old and new values are equal.
        V oldValue = this.value;
        this.value = value;
        afterChange(property, oldValue, value);
    }

    public abstract void afterChange(KProperty<?> property,
            V oldValue, V newValue);
}
