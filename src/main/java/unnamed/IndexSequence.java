/*
 * A shared static array holding the values 1 through 4 in order.
 */
package unnamed;

public final class IndexSequence {
    public final static int[] sequence = new int[] { 1, 2, 3, 4 };
}
