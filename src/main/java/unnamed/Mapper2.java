/*
 * A single-method function from a T to a U, so a lambda can implement it.
 */
package unnamed;

public interface Mapper2<T, U> {
   U apply(T t);
}
