/*
 * Immutable pair of two strings, first and second, fixed in the constructor.
 */
package unnamed;

public class StringPair3 {
    public final String first;
    public final String second;

    public StringPair3(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
