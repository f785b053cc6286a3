package unnamed;

/**
 * Compares two values; IDENTITY compares with equals.
 */
public interface PairType<T1, T2> {
    boolean test(T1 first, T2 second) throws Exception;
}
