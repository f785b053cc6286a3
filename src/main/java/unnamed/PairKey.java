package unnamed;

import java.util.Objects;

/**
 * A reusable pair used as a map key: set both values, look up, and set again for the next
 * lookup. Equal when both values are equal.
 */
public final class PairKey<T> {
    public T first;
    public T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PairKey)) {
            return false;
        }
        PairKey<?> other = (PairKey<?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
