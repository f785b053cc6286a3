/*
 * Marker type joining SessionSource and Cloneable, with no members of its own.
 */
package unnamed;

public interface TransitionSpec extends SessionSource, Cloneable {
}
