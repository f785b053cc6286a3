/*
 * Holds an immutable name, value and search-engine option; the one-argument constructor uses the
 * value as the name too and leaves options null.
 */
package unnamed;

public class AddressInfo {
    public final String name;
    public final String value;
    public final SearchEngine options;

    public AddressInfo(String value) {
        this.name = value;
        this.value = value;
        this.options = null;
    }

    public AddressInfo(String name, String value, SearchEngine options) {
        this.name = name;
        this.value = value;
        this.options = options;
    }
}
