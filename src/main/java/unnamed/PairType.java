package unnamed;

/**
 * Type-only marker with two type parameters and no members.
 */
public interface PairType<T1, T2> {
}
