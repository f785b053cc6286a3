package unnamed;

/**
 * A functional interface that has four input values and returns a value or throws.
 *
 * @param <T1> the type of the first input value
 * @param <T2> the type of the second input value
 * @param <T3> the type of the third input value
 * @param <T4> the type of the fourth input value
 * @param <R>  the result type
 */
public interface ThrowingFunction4<T1, T2, T3, T4, R> {
    /**
     * Applies this function to the given four values.
     *
     * @param t1 the first input value
     * @param t2 the second input value
     * @param t3 the third input value
     * @param t4 the fourth input value
     * @return the output value
     * @throws Exception on error
     */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4) throws Exception;
}
