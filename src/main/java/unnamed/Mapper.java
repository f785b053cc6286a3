/*
 * A generic single-method function that turns a T into an R.
 */
package unnamed;

public interface Mapper<T, R> {
    R apply(T t);
}
