/*
 * Shared zero-length String array, so empty results need no new allocation.
 */
package unnamed;

public class EmptyStrings
{
    public static final String[] EMPTY = new String[0];
}
