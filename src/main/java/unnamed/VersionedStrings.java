/*
 * Holds a key and a value string with a version that is 1 for every instance.
 */
package unnamed;

public class VersionedStrings {

    public final long version = 1;

    public final String key;
    public final String value;

    public VersionedStrings(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
