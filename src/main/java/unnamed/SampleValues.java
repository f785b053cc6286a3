/*
 * Holds one public constant array of the four ints shown.
 */
package unnamed;

public final class SampleValues {

    public static final int[] VALUES = { 1, 2, 3, 4 };
}
