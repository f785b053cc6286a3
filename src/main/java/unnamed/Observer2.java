package unnamed;

/**
 * A functional interface (callback) that accepts a value no response
 */
public interface Observer2<T> {
    /**
     * Consumes the given value.
     *
     * @param t the value
     */
    void accept(T t);
}
