package unnamed;

/** Maps one value to another (the reactive chains' mapper); it may fail with an exception. */
public interface gf9<T, R> extends ApplyFunction<T, R> {
    R apply(T value) throws Exception;
}
