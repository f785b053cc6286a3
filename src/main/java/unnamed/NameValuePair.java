/*
 * Holds an immutable pair of strings named first and second.
 */
package unnamed;

public class NameValuePair {
    public final String first;
    public final String second;

    public NameValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
