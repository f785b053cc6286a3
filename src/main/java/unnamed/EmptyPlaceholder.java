/*
 * Empty class with no members and no behavior.
 */
package unnamed;

public class EmptyPlaceholder {}
