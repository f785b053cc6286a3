package unnamed;

public interface ArityFunction<R> extends Function<R> {
    /**
     * Number of parameters the function takes.
     */
    int arity();
}
