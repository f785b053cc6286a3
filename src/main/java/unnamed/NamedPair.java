/*
 * Holds a key and a value; the constructor's domain argument is not stored.
 */
package unnamed;

public class NamedPair {
    public final String key;
    public final String value;

    public NamedPair(String name, String value, String domain) {
        this.key = name;
        this.value = value;
    }
}
