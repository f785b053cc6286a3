/*
 * Supplies PageSource2 objects for element type T through provide.
 */
package unnamed;

public interface Provider5<T> {
    PageSource2<T> provide();
}
