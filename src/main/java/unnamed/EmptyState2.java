/*
 * Subclass of EmptyMarker6 that adds no members of its own.
 */
package unnamed;

public class EmptyState2 extends EmptyMarker6
{
}
