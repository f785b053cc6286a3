package unnamed;

/** Combines two values into one (the reactive chains' two-argument function); it may fail. */
public interface af9<T1, T2, R> extends ThrowingBiFunction<T1, T2, R> {
    R apply(T1 first, T2 second) throws Exception;
}
