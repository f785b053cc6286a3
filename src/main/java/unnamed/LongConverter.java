package unnamed;

/**
 * Turns a long into a value of type R.
 */
public interface LongConverter<R> {
    R convert(long value);
}
