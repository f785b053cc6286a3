/*
 * Generic type over D and R that declares no methods to implement.
 */
package unnamed;

public interface Converter<D, R> {
}
