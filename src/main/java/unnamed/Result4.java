package unnamed;

import java.util.Arrays;

// Represents an immutable result which either has a value or a throwable (never both).
public final class Result4<V> {
    public final Throwable throwable;
    public final V value;

    public Result4(Throwable error) {
        this.throwable = error;
        this.value = null;
    }

    public Result4(V value) {
        this.value = value;
        this.throwable = null;
    }

    /**
     * Values that are equal and non-null match. Otherwise both throwables must be present and have
     * equal toString output. Two null-valued results that have no throwable are not equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Result4)) return false;

        Result4 result2 = (Result4) obj;

        // Check if values are equal
        if (this.value != null && this.value.equals(result2.value)) {
            return true;
        }

        // Compare throwables if values are not equal
        if (this.throwable != null && result2.throwable != null) {
            return this.throwable.toString().equals(result2.throwable.toString());
        }

        return false;
    }

    public int hashCode() {
        Object[] objArray = new Object[]{this.value, this.throwable == null ? null : this.throwable.toString()};
        return Arrays.hashCode(objArray);
    }
}
