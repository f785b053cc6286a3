package unnamed;

/** Takes one value (the reactive chains' consumer); it may fail with an exception. */
public interface df9<T> extends ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
