/*
 * Immutable holder of two untyped values; equality stays reference-based because equals is not
 * overridden.
 */
package unnamed;

/**
 * A pair of objects.
 */
public class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
