/*
 * Concrete AbstractFlagged subclass that adds no members of its own.
 */
package unnamed;

public class DefaultFlagged extends AbstractFlagged {
}
