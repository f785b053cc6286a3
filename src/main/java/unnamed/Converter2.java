/*
 * Generic interface with an input and a result type parameter.
 */
package unnamed;

public interface Converter2<TInput, TResult> {
}
