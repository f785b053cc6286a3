/*
 * Immutable holder for two strings, set once in the constructor.
 */
package unnamed;

public class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(String k, String v) {
        first = k;
        second = v;
    }
}
