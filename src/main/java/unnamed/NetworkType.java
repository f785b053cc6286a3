/*
 * Network connection kinds, each carrying a string value equal to its constant name.
 */
package unnamed;

public enum NetworkType {
    WIFI("WIFI"),
    CELLULAR_2G("CELLULAR_2G"),
    CELLULAR_3G("CELLULAR_3G"),
    CELLULAR_4G("CELLULAR_4G"),
    UNKNOWN("UNKNOWN");

    public String value;

    NetworkType(String value) {
        this.value = value;
    }
}
