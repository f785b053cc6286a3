/*
 * Immutable record of a key and value, with a version number and an enabled flag, all fixed at
 * construction.
 */
package unnamed;

public final class AttributionInfo {
    public final String key;
    public final String value;

    public final int version;
    public final boolean enabled;
    public AttributionInfo(String key, String value, boolean y, int version, boolean enabled) {
        this.key = key;
        this.value = value;
        this.version = version;
        this.enabled = enabled;
    }
}
