/*
 * Adds nothing to PlaceholderParent and only gives it a concrete subclass.
 */
package unnamed;

public class PlaceholderBase extends PlaceholderParent {
}
