/*
 * Keeps three values in final fields set once; without an equals override, instances compare by
 * identity.
 */
package unnamed;

/**
 * Three values kept together.
 */
public final class Pair5<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Pair5(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
