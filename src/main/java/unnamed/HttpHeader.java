/*
 * Holds a header's name, value and KeyValuePair3 array; the array reference is stored as passed.
 */
package unnamed;

public class HttpHeader {
    public final String name;
    public final String value;
    public final KeyValuePair3[] items;

    public HttpHeader(String name, String value, KeyValuePair3[] items) {
        this.name = name;
        this.value = value;
        this.items = items;
    }
}
