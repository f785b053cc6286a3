package unnamed;

/**
 * A callback accepting a single value.
 */
public interface Callback2<T> {

    /** Performs the callback given the input value. */
    void accept(T value);
}
