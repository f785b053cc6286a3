/*
 * Two trigger modes, each holding a lowercase string value, for example CLICK holds "click".
 */
package unnamed;

public enum TriggerMode {
    AUTO("auto"),
    CLICK("click");

    public final String value;

    TriggerMode(String value) {
        this.value = value;
    }
}
