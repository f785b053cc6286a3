/*
 * Wraps one int as a cache key: two keys are equal only when both are exactly IntKey with the same
 * value, and the hash is that value.
 */
package unnamed;

public class IntKey implements CacheManager.CacheKey {
    public final int value;

    public IntKey(int value, KeyFactory factory) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || IntKey.class != o.getClass()) return false;

        IntKey oldKey = (IntKey) o;

        return value == oldKey.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
