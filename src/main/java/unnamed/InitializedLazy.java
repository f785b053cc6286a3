/*
 * A Lazy whose value is supplied at construction, so isInitialized is always true. toString gives
 * "null" for a null value.
 */
package unnamed;

import java.io.Serializable;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {

    public final T value;

    public InitializedLazy(T t) {
        this.value = t;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
