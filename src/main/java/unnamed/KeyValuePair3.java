package unnamed;

/**
 * Immutable pair; both fields are fixed at construction and may be null.
 */
public class KeyValuePair3 {
    public final String key;
    public final String value;

    public KeyValuePair3(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
