package unnamed;

/**
 * Base type of the function interfaces; R is the result type.
 */
public interface ResultFunction<R> extends kotlin.Function<R> {
}
