/*
 * Empty class with no fields or methods; it only provides a type.
 */
package unnamed;

public class EmptyMarker6 {
}
