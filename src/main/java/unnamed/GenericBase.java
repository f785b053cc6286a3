/*
 * Empty abstract base class with type parameters T and B.
 */
package unnamed;

public abstract class GenericBase <T, B>
{
}
