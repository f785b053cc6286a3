/*
 * A Maybe that always reports itself present and hands back the exact value it was built with.
 */
package unnamed;

/**
 * The Maybe that holds a value; the value is never null.
 */
public final class PresentValue<T> extends Maybe<T> {
    public final T value;

    public PresentValue(T value) {
        this.value = value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another PresentValue holding an equal value; a missing value is never
        // equal to a present one.
        return o instanceof PresentValue && value.equals(((PresentValue<?>) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() + 0x598df91c;
    }

    @Override
    public String toString() {
        return "Maybe.of(" + value + ")";
    }
}
