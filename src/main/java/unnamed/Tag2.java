/*
 * The constructor takes a description and keeps no state from it.
 */
package unnamed;

public class Tag2
{
    public Tag2(final String description) {
    }
}
