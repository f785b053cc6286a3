/*
 * Serializable holder of four strings; name, type and url are fixed at construction, while value
 * may be reassigned later.
 */
package unnamed;

import java.io.Serializable;

public class StringRecord implements Serializable {
    public final String name;
    public final String type;
    public String value;
    public final String url;

    public StringRecord(String name, String type, String value, String url) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.url = url;
    }
}
