/*
 * Wraps a single mutable int, size, in a nested value class.
 */
package unnamed;

public class CacheKeyHolder {
    public static class CacheValue {
        public int size;
    }
}
