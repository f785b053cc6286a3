package unnamed;

/**
 * Something that hands out a current value of type T when asked.
 */
public interface ValueSource<T> {
    T get();
}
