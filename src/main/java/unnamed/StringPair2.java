package unnamed;

/**
 * Immutable key/value pair of strings; either may be null.
 */
public class StringPair2 {
    public final String key;
    public final String value;

    public StringPair2(String k, String v) {
        key = k;
        value = v;
    }
}
